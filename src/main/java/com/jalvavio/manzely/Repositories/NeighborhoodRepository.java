/*
 * Builds an unsent Call for the neighbourhoods of one CityID, using the user's token and id. The
 * caller runs it and handles failure itself.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.NeighborhoodResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class NeighborhoodRepository {

    public static Call<ArrayList<NeighborhoodResponse>> getResponseCall(Context context, String url, String userToken, int userId, int CityID) {
        return ServiceFactory.create(url).getNeighborhoodResponse(userToken, userId, CityID);
    }
}
