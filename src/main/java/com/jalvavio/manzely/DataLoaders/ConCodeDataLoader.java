/*
 * Submits a code together with the user id, imei and token through ConCodeManager in the
 * background, and passes the single ConCodeResponse back to ConCodeActivity once the call returns.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.ConCodeManager;
import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.UI.Activities.ConCodeActivity;

public class ConCodeDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    ConCodeActivity activity;
    ConCodeManager conCodeManager;
    ConCodeResponse response;
    int userId;
    String code;
    String imei;
    String userToken;


    /**
     * Parameter order differs from the other loaders: userId comes before the token, which goes
     * last, and doInBackground forwards them to the manager in this same order.
     */
    public ConCodeDataLoader(ConCodeActivity activity, String url, int userId, String code, String imei , String userToken) {
        this.activity = activity;
        this.url = url;
        this.conCodeManager = new ConCodeManager();
        this.code = code;
        this.userId=userId;
        this.imei=imei;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        response = conCodeManager.getConCodeResponse(activity.getApplicationContext(), url,userId,code,imei,userToken);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
