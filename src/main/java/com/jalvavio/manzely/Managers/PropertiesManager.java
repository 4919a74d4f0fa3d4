/*
 * Forwards property-list requests to a PropertiesRepository it creates once in its constructor. It
 * returns the repository's list unchanged.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Repositories.PropertiesRepository;

import java.util.ArrayList;

public class PropertiesManager {

    PropertiesRepository propertiesRepository;

    public PropertiesManager() {
        this.propertiesRepository = new PropertiesRepository();
    }

    /**
     * latitude and longitude are boxed Double values, so null can be passed here and reaches the
     * repository as is.
     */
    public ArrayList<PropertiesResponse> getPropertiesResponse(Context context, String url, String userToken,
                                                               int userId, int PropertyOfferedWayID, Double latitude, Double longitude) {

        return propertiesRepository.getPropertiesResponse(context,url,userToken,userId,PropertyOfferedWayID,latitude,longitude);
    }
}
