/*
 * Queries FSManager in the background with a category id, client credentials, a version string, a
 * lat/long string and a radius, then gives the single fsResponse to MapsActivity on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.FSManager;
import com.jalvavio.manzely.Models.fsResponse;
import com.jalvavio.manzely.UI.Activities.MapsActivity;

public class FSDataLoader extends AsyncTask<Void, Void, Void> {

    String url, categoryId, client_id, client_secret, v, latlong, radius;
    MapsActivity activity;
    fsResponse response ;
    FSManager fsManager;


    /**
     * Every query value is a String and is forwarded unchanged, so latlong and radius must already
     * be formatted by the caller.
     */
    public FSDataLoader(MapsActivity activity, String url,String categoryId,String client_id,String client_secret,String v,String latlong,String radius ) {
        this.activity = activity;
        this.url = url;
        this.fsManager = new FSManager();
        this.categoryId = categoryId;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.v = v;
        this.latlong = latlong;
        this.radius=radius;



    }


    @Override
    protected Void doInBackground(Void... params) {
        // The order must match FSManager.getResponse exactly, because most arguments are Strings
        // and a swap would still compile.
        response= fsManager.getResponse(activity.getApplicationContext(),url,categoryId,client_id,client_secret,v,latlong,radius);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
