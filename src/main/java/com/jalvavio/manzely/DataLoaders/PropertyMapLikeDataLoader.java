/*
 * Calls LikeManager in the background with the user, token, favourite ids and isFavourite flag for
 * MapsActivity, then returns the LikeResponse to it through onFinishDataLoadingLike on the UI
 * thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.LikeManager;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.UI.Activities.MapsActivity;

public class PropertyMapLikeDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    MapsActivity activity;
    LikeManager likeManager;
    LikeResponse response;
    int userId;
    int FavouriteID;
    int FavouriteTypeID;
    boolean isFavourite;
    String userToken;


    /**
     * Same argument layout as the list-side like loader, but it takes an activity and uses
     * LikeManager instead of LikeListManager.
     */
    public PropertyMapLikeDataLoader(MapsActivity activity, String url, int userId,
                                     String userToken,
                                     int FavouriteID, int FavouriteTypeID,boolean isFavourite) {

        this.activity = activity;
        this.url = url;
        this.likeManager = new LikeManager();
        this.userId=userId;
        this.FavouriteID=FavouriteID;
        this.FavouriteTypeID=FavouriteTypeID;
        this.isFavourite=isFavourite;
        this.userToken=userToken;

    }
    @Override
    protected Void doInBackground(Void... params) {
        response= likeManager.getLikeResponse(activity.getApplicationContext(), url, userId,userToken,FavouriteID,FavouriteTypeID,isFavourite);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Uses onFinishDataLoadingLike so MapsActivity can tell this result apart from the
        // property list it receives through onFinishDataLoading.
        activity.onFinishDataLoadingLike(response);

    }
}
