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
     * All filter strings go to FSRepository in the same order. The compiler would not notice two
     * of them being swapped.
     */
    public fsResponse getResponse(Context context, String url, String tok, String pid,
                                  String dateRange, String search, String PropType, String propCat) {

        return fsRepository.getResponse(context,url,tok,pid,
                dateRange,search,PropType,propCat);
    }
}
