/*
 * Makes the same architects request as the list loader but for ArchMapsActivity: ArchitectsManager
 * is called in the background with the URL, token and user id, and the resulting list is delivered
 * through onPostExecute.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.ArchitectsManager;
import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.UI.Activities.ArchMapsActivity;

import java.util.ArrayList;

public class ArchitectsMapDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    ArchMapsActivity activity;
    ArchitectsManager architectsManager;
    ArrayList<ArchitectsResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;


    public ArchitectsMapDataLoader(ArchMapsActivity activity, String url, String userToken, int userId) {
        this.activity = activity;
        this.url = url;
        this.architectsManager = new ArchitectsManager();
        this.userId=userId;
        this.userToken=userToken;


    }
    @Override
    protected Void doInBackground(Void... params) {
        response= architectsManager.getArchitectsResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // AsyncTask calls this on the UI thread after doInBackground finishes, so the activity may
        // update its views directly with the list.
        activity.onFinishDataLoading(response);

    }
}
