/*
 * Fetches the same engineers list as the list loader but delivers it to EngineersMapsActivity; the
 * background step calls EngineersManager and the UI step passes the stored list to the activity.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.EngineersManager;
import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.UI.Activities.EngineersMapsActivity;

import java.util.ArrayList;

public class EngineersMapDataLoader extends AsyncTask<Void, Void, Void> {

        String url;
        EngineersMapsActivity activity;
        EngineersManager engineersManager;
        ArrayList<EngineersResponse> response ;
        String imei;
        String code;
        String userToken;
        int userId;


        /**
         * Each instance serves one run, since AsyncTask allows execute only once per object.
         */
        public EngineersMapDataLoader(EngineersMapsActivity activity, String url, String userToken, int userId) {
            this.activity = activity;
            this.url = url;
            this.engineersManager = new EngineersManager();
            this.userId=userId;
            this.userToken=userToken;


        }
    @Override
    protected Void doInBackground(Void... params) {
        // Executed on a worker thread, so a slow manager call does not stall the map screen's UI
        // thread.
        response= engineersManager.getEngineersResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
