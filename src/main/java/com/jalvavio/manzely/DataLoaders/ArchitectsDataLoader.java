/*
 * Fetches the architects list for ArchListActivity off the main thread: the constructor stores the
 * request inputs, doInBackground asks ArchitectsManager for the list, and onPostExecute hands it
 * back on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.ArchitectsManager;
import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.UI.Activities.ArchListActivity;

import java.util.ArrayList;

public class ArchitectsDataLoader extends AsyncTask<Void, Void, Void>  {

    String url;
    ArchListActivity activity;
    ArchitectsManager architectsManager;
    ArrayList<ArchitectsResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;


    public ArchitectsDataLoader(ArchListActivity activity, String url,String userToken, int userId) {
        this.activity = activity;
        this.url = url;
        this.architectsManager = new ArchitectsManager();
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread and stores the list in response, because the Void result type
        // leaves this field as the only way to carry it to onPostExecute.
        response= architectsManager.getArchitectsResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
