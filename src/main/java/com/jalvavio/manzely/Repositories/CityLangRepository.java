/*
 * Fetches one CityLangResponse for a language id and a city id, blocking the caller. It yields
 * null when the request fails or is refused.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.CityLangResponse;

public class CityLangRepository {

    public CityLangResponse getCityLangResponse(Context context, String url, String userToken, int userId, int langId, int CityID) {
        return ServiceFactory.execute(ServiceFactory.create(url).getCityLangResponse(userToken, userId, langId, CityID));
    }
}
