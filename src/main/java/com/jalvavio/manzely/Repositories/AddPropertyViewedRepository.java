/*
 * Builds an unsent Call that records a user viewing a property. The caller must execute or enqueue
 * it and handle any failure itself.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.AddPropertyViewedResponse;

import retrofit2.Call;

public class AddPropertyViewedRepository {

    public static Call<AddPropertyViewedResponse> getResponseCall(Context context, String url, int propertyID, int userId, String token) {
        return ServiceFactory.create(url).getAddPropertyViewedResponse(propertyID, userId, token);
    }
}
