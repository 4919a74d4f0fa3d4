package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.Repositories.EngineersRepository;

import java.util.ArrayList;

public class EngineersManager {

    /**
     * The field shares its type's name, so inside this class the identifier refers to the field,
     * not the class.
     */
    EngineersRepository EngineersRepository;

    public EngineersManager() {
        this.EngineersRepository = new EngineersRepository();
    }

    public ArrayList<EngineersResponse> getEngineersResponse(Context context, String url, String userToken, int firm_id) {

        return EngineersRepository.getEngineersResponse(context,url,userToken,firm_id);
    }
}
