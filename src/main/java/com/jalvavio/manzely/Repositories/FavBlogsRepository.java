/*
 * Builds an unsent Call for the user's favourite blogs of one FavouriteTypeID. The caller chooses
 * whether to enqueue or execute it and handles the errors.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.BlogResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class FavBlogsRepository {

    public static Call<ArrayList<BlogResponse>> getResponseCall(Context context, String url, String userToken, int userId, int FavouriteTypeID) {
        return ServiceFactory.create(url).getFavBlogResponse(userToken, userId, FavouriteTypeID);
    }
}
