package com.jalvavio.manzely.Managers;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Repositories.LikeListRepository;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;

public class LikeListManager {

    LikeListRepository likeRepository;

    public LikeListManager() {
        this.likeRepository = new LikeListRepository();
    }

    /**
     * Takes a ListAdapter rather than a Context as the first argument, and passes it on to the
     * repository unchanged.
     */
    public LikeResponse getLikeResponse(ListAdapter context, String url, int lang, String email, int index, int type, boolean status) {

        return likeRepository.getLikeResponse(context,url,lang,email,index,type,status);
    }
}
