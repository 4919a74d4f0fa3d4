package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Repositories.LikeRepository;

public class LikeManager {

    LikeRepository likeRepository;

    public LikeManager() {
        this.likeRepository = new LikeRepository();
    }

    /**
     * Same call as LikeListManager but with a Context. All arguments reach LikeRepository
     * unchanged.
     */
    public LikeResponse getLikeResponse(Context context, String url, int lang, String email, int index, int type, boolean status) {

        return likeRepository.getLikeResponse(context,url,lang,email,index,type,status);
    }
}
