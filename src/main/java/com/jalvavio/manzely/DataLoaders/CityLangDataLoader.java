/*
 * Requests a CityLangResponse from CityLangManager on a worker thread for the given user, language
 * id and city id, then hands it to PrefsActivity on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.CityLangManager;
import com.jalvavio.manzely.Models.CityLangResponse;
import com.jalvavio.manzely.UI.Activities.PrefsActivity;

public class CityLangDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    PrefsActivity activity;
    CityLangManager cityLangManager;
    CityLangResponse response;
    String imei;
    String code;
    String userToken;
    int userId;
    int langId;
    int CityID;


    /**
     * Takes userToken before userId, and langId before CityID, which is the same order
     * doInBackground forwards them to the manager.
     */
    public CityLangDataLoader(PrefsActivity activity, String url, String userToken, int userId, int langId, int CityID) {
        this.activity = activity;
        this.url = url;
        this.cityLangManager = new CityLangManager();
        this.langId = langId;
        this.CityID=CityID;
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        // Unlike the list loaders, the result here is one object rather than an ArrayList.
        response = cityLangManager.getCityLangResponse(activity.getApplicationContext(),url, userToken,userId,langId,CityID);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
