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
     * Forwards the three integer IDs to the repository in the same order: city, language, page.
     */
    public CityLangResponse getCityLangResponse(Context context, String url, String userToken, int city_id, int language_id, int page_id) {

        return cityLangRepository.getCityLangResponse(context,url,userToken,city_id,language_id,page_id);
    }
}
