/*
 * Runs the same LoginManager sign-in as LoginDataLoader but for the Splash activity, so the
 * credentials are passed in the background and the LoginResponse comes back to Splash on the UI
 * thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.LoginManager;
import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.UI.Activities.Splash;

public class LoginDataLoaderSplash extends AsyncTask<Void, Void, Void> {

    String url;
    Splash activity;
    LoginManager loginManager;
    LoginResponse response;
    String userEmail;
    String pass;
    int langId;
    String regId;
    String simId;


    public LoginDataLoaderSplash(Splash activity, String url, String userEmail, String pass, int langId, String regId) {
    this.activity = activity;
        this.url = url;
        this.loginManager = new LoginManager();
        this.userEmail = userEmail;
        this.pass = pass;
        this.langId = langId;
        this.regId=regId;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Uses the application context rather than a fragment context, so the call does not depend
        // on any fragment being attached.
        response = loginManager.getLoginResponse(activity.getApplicationContext(), url, userEmail, pass,langId,regId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
