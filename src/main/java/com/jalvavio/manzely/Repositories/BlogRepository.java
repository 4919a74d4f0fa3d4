/*
 * Blocks while fetching the blog list and returns null on any failure or error status, so check
 * for null before iterating.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.BlogResponse;

import java.util.ArrayList;

public class BlogRepository {

    public ArrayList<BlogResponse> getBlogResponse(Context context, String url, String userToken, int userId) {
        return ServiceFactory.execute(ServiceFactory.create(url).getBlogResponse(userToken, userId));
    }
}
