package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.fsResponse;
import com.jalvavio.manzely.Repositories.FSRepository;

public class FSManager {

    FSRepository fsRepository;

    public FSManager() {
        this.fsRepository = new FSRepository();
    }

    /**
     * All query strings go to FSRepository in the same order. The compiler would not notice two
     * of them being swapped.
     */
    public fsResponse getResponse(Context context, String url, String categoryId, String client_id,
                                  String client_secret, String v, String ll, String radius) {

        return fsRepository.getResponse(context,url,categoryId,client_id,
                client_secret,v,ll,radius);
    }
}
