/*
 * Makes the same properties request as the list loader for MapsActivity: PropertiesManager
 * receives the URL, token, user id, offered-way id and position in the background, and the list
 * returns to the activity on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.PropertiesManager;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.UI.Activities.MapsActivity;

import java.util.ArrayList;

public class PropertiesMapDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    MapsActivity activity;
    PropertiesManager propertiesManager;
    ArrayList<PropertiesResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;
    int PropertyOfferedWayID;
    Double lat;
    /**
     * Like lat, a boxed Double, so null can be held here and is forwarded as it is.
     */
    Double lng;



    public PropertiesMapDataLoader(MapsActivity activity, String url, String userToken, int userId,int PropertyOfferedWayID ,Double lat,Double lng) {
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
        // This list callback is separate from onFinishDataLoadingLike, which
        // PropertyMapLikeDataLoader uses on the same activity.
        activity.onFinishDataLoading(response);

    }
}
