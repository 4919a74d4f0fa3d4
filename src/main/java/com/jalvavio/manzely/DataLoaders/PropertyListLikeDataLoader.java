/*
 * Calls LikeListManager on a worker thread with the user id, token, FavouriteID, FavouriteTypeID
 * and isFavourite flag, on behalf of a ListAdapter.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.LikeListManager;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;

public class PropertyListLikeDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    ListAdapter adapter;
    LikeListManager likeManager;
    LikeResponse response;
    int userId;
    int FavouriteID;
    int FavouriteTypeID;
    boolean isFavourite;
    String userToken;


    /**
     * Takes userId before userToken, and doInBackground keeps that order when calling the manager.
     */
    public PropertyListLikeDataLoader(ListAdapter adapter, String url, int userId,
                                      String userToken,
                                      int FavouriteID, int FavouriteTypeID,boolean isFavourite) {

        this.adapter = adapter;
        this.url = url;
        this.likeManager = new LikeListManager();
        this.userId=userId;
        this.FavouriteID=FavouriteID;
        this.FavouriteTypeID=FavouriteTypeID;
        this.isFavourite=isFavourite;
        this.userToken=userToken;

    }
    @Override
    protected Void doInBackground(Void... params) {
        // The adapter itself is handed to the manager, not a Context, whereas LikeManager in the
        // map variant is given the application context.
        response= likeManager.getLikeResponse(adapter, url, userId,userToken,FavouriteID,FavouriteTypeID,isFavourite);
        return null;    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);


    }
}
