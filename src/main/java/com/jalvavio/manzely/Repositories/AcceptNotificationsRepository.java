/*
 * Builds, without sending, the request that stores a user's allowNotification value. The caller
 * runs the returned Call and reads its LikeResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;

import retrofit2.Call;

public class AcceptNotificationsRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, int userId, int allowNotification) {
        return ServiceFactory.create(url).getAcceptNotificationsResponse(userId, allowNotification);
    }
}
