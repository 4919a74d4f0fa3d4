/*
 * Retrieves the engineers list for EngineersListActivity: EngineersManager is called off the UI
 * thread with the URL, token and user id, and the list is returned through onFinishDataLoading
 * once the task completes.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.EngineersManager;
import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.UI.Activities.EngineersListActivity;

import java.util.ArrayList;

public class EngineersDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    EngineersListActivity activity;
    EngineersManager engineersManager;
    ArrayList<EngineersResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;


    public EngineersDataLoader(EngineersListActivity activity, String url, String userToken, int userId) {
        this.activity = activity;
        this.url = url;
        this.engineersManager = new EngineersManager();
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        response= engineersManager.getEngineersResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread after the background call, so the activity can bind the list
        // straight to its views.
        activity.onFinishDataLoading(response);

    }
}
