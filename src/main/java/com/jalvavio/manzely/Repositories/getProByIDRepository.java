/*
 * Builds an unsent Call for one property by PropertyID. When run, it gives a single
 * PropertiesResponse rather than a list.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.PropertiesResponse;

import retrofit2.Call;

public class getProByIDRepository {

    public static Call<PropertiesResponse> getResponseCall(Context context, String url, String userToken, int userId, int PropertyID) {
        return ServiceFactory.create(url).getProByIDRes(userToken, userId, PropertyID);
    }
}
