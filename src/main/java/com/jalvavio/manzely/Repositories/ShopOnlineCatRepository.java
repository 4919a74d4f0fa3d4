/*
 * Builds an unsent Call for the items of one ShopOnlineCategoryID, with SortTypeID passed through
 * as given. Once run, the reply is a list of ShopOnlineCatResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.ShopOnlineCatResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class ShopOnlineCatRepository {

    public static Call<ArrayList<ShopOnlineCatResponse>> getResponseCall(Context context, String url, String userToken, int userId, int ShopOnlineCategoryID, int SortTypeID) {
        return ServiceFactory.create(url).getShoponlineCatResponse(userToken, userId, ShopOnlineCategoryID, SortTypeID);
    }
}
