/*
 * Sends the like or unlike request in one blocking call. It matches LikeRepository except that it
 * takes a ListAdapter where that one takes a Context. It returns the LikeResponse, or null on
 * failure.
 */
package com.jalvavio.manzely.Repositories;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;

public class LikeListRepository {

    public LikeResponse getLikeResponse(ListAdapter adapter, String url, int userId, String userToken,
                                        int FavouriteID, int FavouriteTypeID, boolean isFavourite) {
        return ServiceFactory.execute(ServiceFactory.create(url).getLikeResponse(userId, userToken, FavouriteID, FavouriteTypeID, isFavourite));
    }
}
