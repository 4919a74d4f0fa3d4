package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.Repositories.InteriorDesignersRepository;

import java.util.ArrayList;

public class InteriorDesignersManager {

    InteriorDesignersRepository interiorDesignersRepository;

    public InteriorDesignersManager() {
        this.interiorDesignersRepository = new InteriorDesignersRepository();
    }

    /**
     * Forwards token and user ID to this manager's own repository instance and returns its list
     * without copying or filtering.
     */
    public ArrayList<InteriorDesignersResponse> getInteriorDesignersResponse(Context context, String url, String userToken, int userId) {

        return interiorDesignersRepository.getInteriorDesignersResponse(context,url,userToken,userId);
    }
}
