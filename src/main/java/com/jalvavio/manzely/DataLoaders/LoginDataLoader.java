/*
 * Performs a sign-in request for SignInFragment: email, password, language id and regId are passed
 * to LoginManager on a worker thread, and the LoginResponse is returned to the fragment on the UI
 * thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.LoginManager;
import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.UI.Fragments.SignInFragment;

public class LoginDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    SignInFragment fragment;
    LoginManager loginManager;
    LoginResponse response;
    String userEmail;
    String pass;
    int langId;
    String regId;
    String simId;


    public LoginDataLoader(SignInFragment fragment, String url, String userEmail, String pass, int langId, String regId) {
        this.fragment = fragment;
        this.url = url;
        this.loginManager = new LoginManager();
        this.userEmail = userEmail;
        this.pass = pass;
        this.langId = langId;
        this.regId=regId;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // The context is taken from the fragment when the background step runs, so the call
        // depends on the fragment still being attached at that point.
        response = loginManager.getLoginResponse(fragment.getContext(), url, userEmail, pass,langId,regId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.onFinishDataLoading(response);

    }
}
