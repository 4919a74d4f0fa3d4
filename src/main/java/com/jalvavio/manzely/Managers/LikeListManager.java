/*
 * Passes like requests to a LikeListRepository created at construction. Unlike LikeManager, it
 * takes a ListAdapter where LikeManager takes a Context, and it forwards the adapter unchanged.
 */
package com.jalvavio.manzely.Managers;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Repositories.LikeListRepository;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;

public class LikeListManager {

    LikeListRepository likeRepository;

    public LikeListManager() {
        this.likeRepository = new LikeListRepository();
    }

    public LikeResponse getLikeResponse(ListAdapter adapter, String url, int userId, String userToken, int FavouriteID, int FavouriteTypeID, boolean isFavourite) {

        return likeRepository.getLikeResponse(adapter,url,userId,userToken,FavouriteID,FavouriteTypeID,isFavourite);
    }
}
