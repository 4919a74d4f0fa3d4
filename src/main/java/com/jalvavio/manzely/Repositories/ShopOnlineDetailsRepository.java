/*
 * Builds an unsent Call for one shop item by ShopOnlineID. It returns a single
 * ShopOnlineCatResponse, the same model that the category list uses.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.ShopOnlineCatResponse;

import retrofit2.Call;

public class ShopOnlineDetailsRepository {

    public static Call<ShopOnlineCatResponse> getResponseCall(Context context, String url, String userToken, int userId, int ShopOnlineID) {
        return ServiceFactory.create(url).getShopOnlineDetailsResponse(userToken, userId, ShopOnlineID);
    }
}
