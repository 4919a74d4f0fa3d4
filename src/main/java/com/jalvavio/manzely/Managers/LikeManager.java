/*
 * Passes a like or unlike request for one favourite item to a LikeRepository it creates once.
 * Every argument, including the isFavourite flag, goes through unchanged, and the LikeResponse
 * comes back as is.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Repositories.LikeRepository;

public class LikeManager {

    LikeRepository likeRepository;

    public LikeManager() {
        this.likeRepository = new LikeRepository();
    }

    public LikeResponse getLikeResponse(Context context, String url, int userId, String userToken, int FavouriteID, int FavouriteTypeID, boolean isFavourite) {

        return likeRepository.getLikeResponse(context,url,userId,userToken,FavouriteID,FavouriteTypeID,isFavourite);
    }
}
