/*
 * Builds the unsent search request from fourteen values passed through in the same order.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.PropertiesResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class PropertiesSearchRepository {

    /**
     * Java matches these arguments to the interface method by position, so swapping two ints or
     * two Doubles still compiles but sends the wrong filter. Minarea, MaxArea, MinPrice and
     * MaxPrice are boxed and may be null.
     */
    public static Call<ArrayList<PropertiesResponse>> getPropertiesSearchResponseCall(
            Context context, String url, String userToken, int userId, int CityID, int PropertyBuildingtypeID,
            int AreaID, int PropertyOfferedWayID, int FilterTypeID, int PropertyTypeID, Double Minarea,
            Double MaxArea, int MinBedroom, int MaxBedroom, Double MinPrice, Double MaxPrice) {
        return ServiceFactory.create(url).getPropertiesSearchResponse(userToken, userId, CityID,
                PropertyBuildingtypeID, AreaID, PropertyOfferedWayID, FilterTypeID, PropertyTypeID, Minarea, MaxArea,
                MinBedroom, MaxBedroom, MinPrice, MaxPrice);
    }
}
