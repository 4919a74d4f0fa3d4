/*
 * Forwards engineer-list requests to an EngineersRepository that it creates once in its
 * constructor. It returns the repository's list unchanged to the caller.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.Repositories.EngineersRepository;

import java.util.ArrayList;

public class EngineersManager {

    EngineersRepository engineersRepository;

    public EngineersManager() {
        this.engineersRepository = new EngineersRepository();
    }

    public ArrayList<EngineersResponse> getEngineersResponse(Context context, String url, String userToken, int userId) {

        return engineersRepository.getEngineersResponse(context,url,userToken,userId);
    }
}
