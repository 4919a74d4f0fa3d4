/*
 * Builds the unsent request for nearby properties. It takes no arguments, so the server receives
 * no user id or token.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.NearbyPropertiesResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class NearbyPropertiesRepository {

    public static Call<ArrayList<NearbyPropertiesResponse>> getResponseCall(Context context, String url) {
        return ServiceFactory.create(url).getNearbyPropertiesResponse();
    }
}
