/*
 * Requests properties for ListActivity through PropertiesManager on a worker thread, passing the
 * user, a PropertyOfferedWayID and a lat/lng position, then delivers the list to the activity on
 * the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.PropertiesManager;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.UI.Activities.ListActivity;

import java.util.ArrayList;

public class PropertiesListDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    ListActivity activity;
    PropertiesManager propertiesManager;
    ArrayList<PropertiesResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;
    int PropertyOfferedWayID;
    /**
     * Boxed Double, so a caller may pass null here and it reaches the manager unchanged.
     */
    Double lat;
    Double lng;


    /**
     * The order is token, then userId, then the offered-way id, then lat before lng, and
     * doInBackground forwards them in that same order.
     */
    public PropertiesListDataLoader(ListActivity activity, String url, String userToken, int userId,int PropertyOfferedWayID ,Double lat,Double lng) {
        this.activity = activity;
        this.url = url;
        this.propertiesManager = new PropertiesManager();
        this.userId=userId;
        this.userToken=userToken;
        this.PropertyOfferedWayID=PropertyOfferedWayID;
        this.lat=lat;
        this.lng=lng;

    }

    @Override
    protected Void doInBackground(Void... params) {
        response= propertiesManager.getPropertiesResponse(activity.getApplicationContext(),url,userToken,userId,PropertyOfferedWayID,lat,lng);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
