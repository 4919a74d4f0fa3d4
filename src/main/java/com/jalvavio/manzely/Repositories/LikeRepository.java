/*
 * Sends the favourite toggle synchronously, passing isFavourite, FavouriteID and FavouriteTypeID
 * to the server exactly as given. A failed or refused request returns null.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;

public class LikeRepository {

    public LikeResponse getLikeResponse(Context context, String url, int userId, String userToken,
                                        int FavouriteID, int FavouriteTypeID, boolean isFavourite) {
        return ServiceFactory.execute(ServiceFactory.create(url).getLikeResponse(userId, userToken, FavouriteID, FavouriteTypeID, isFavourite));
    }
}
