/*
 * Prepares, without sending, the request that stores the user's language id on the server. The
 * reply is a LikeResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;

import retrofit2.Call;

public class UpdateLangRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, int userId, int langId, String token) {
        return ServiceFactory.create(url).UpdateLangResponse(userId, langId, token);
    }
}
