package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.CityLangResponse;
import com.jalvavio.manzely.Repositories.CityLangRepository;

public class CityLangManager {

    CityLangRepository cityLangRepository;

    public CityLangManager() {
        this.cityLangRepository = new CityLangRepository();
    }

    /**
     * Forwards the three integer IDs to the repository in the same order: user, language, city.
     */
    public CityLangResponse getCityLangResponse(Context context, String url, String userToken, int userId, int langId, int CityID) {

        return cityLangRepository.getCityLangResponse(context,url,userToken,userId,langId,CityID);
    }
}
