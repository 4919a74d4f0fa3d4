/*
 * Builds an unsent Call for the user's saved search criteria. Note the argument order: user id
 * first, then token.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.SearchCriteriaModel;

import retrofit2.Call;

public class SearchCriteriaRepository {

    public static Call<SearchCriteriaModel> getResponseCall(Context context, String url, int userId, String userToken) {
        return ServiceFactory.create(url).getSearchCriteriaResponse(userId, userToken);
    }
}
