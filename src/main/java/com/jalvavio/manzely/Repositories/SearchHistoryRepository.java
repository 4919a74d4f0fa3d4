/*
 * Builds an unsent Call for the user's search history. The result is read as a list of
 * PropertiesResponse once the caller runs it.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.PropertiesResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchHistoryRepository {

    public static Call<ArrayList<PropertiesResponse>> getResponseCall(Context context, String url, String userToken, int userId) {
        return ServiceFactory.create(url).getSearchHistoryResponse(userToken, userId);
    }
}
