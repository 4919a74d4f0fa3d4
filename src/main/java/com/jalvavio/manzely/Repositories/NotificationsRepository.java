/*
 * Builds an unsent Call for a user's notifications list. Note that the user id comes before the
 * token here, unlike the list requests that put the token first.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.NotificationsResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class NotificationsRepository {

    public static Call<ArrayList<NotificationsResponse>> getResponseCall(Context context, String url, int userId, String token) {
        return ServiceFactory.create(url).getNotificationsResponse(userId, token);
    }
}
