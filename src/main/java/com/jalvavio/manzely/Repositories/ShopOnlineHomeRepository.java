/*
 * Builds an unsent Call for the shop's home content for this user. The caller runs it and handles
 * any failure.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.ShopOnlineHomeResponse;

import retrofit2.Call;

public class ShopOnlineHomeRepository {

    public static Call<ShopOnlineHomeResponse> getResponseCall(Context context, String url, String userToken, int userId) {
        return ServiceFactory.create(url).getShopOnlineHomeResponse(userToken, userId);
    }
}
