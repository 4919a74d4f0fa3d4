/*
 * Fetches properties for one PropertyOfferedWayID with lat and lng in one blocking call. The boxed
 * coordinates are passed on as they are, null included, and a failure yields null.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.PropertiesResponse;

import java.util.ArrayList;

public class PropertiesRepository {

    public ArrayList<PropertiesResponse> getPropertiesResponse(Context context, String url, String userToken, int userId,
                                                               int PropertyOfferedWayID, Double lat, Double lng) {
        return ServiceFactory.execute(ServiceFactory.create(url).getPropertiesResponse(userToken, userId, PropertyOfferedWayID, lat, lng));
    }
}
