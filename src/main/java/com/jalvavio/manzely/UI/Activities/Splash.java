/*
 * Shows a splash layout for three seconds, then routes the user. With no stored UserId it opens
 * SignActivity; otherwise it logs in again with the stored email and password through
 * LoginDataLoaderSplash. onFinishDataLoading takes the login result, stores the token and user
 * fields in preferences, and picks the next screen from the saved UserId and activation flag.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.LoginDataLoaderSplash;
import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.google.firebase.iid.FirebaseInstanceId;

public class Splash extends BaseActivity {

    /**
     * Delay in milliseconds before the routing runnable runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    int langId;
    String userEmail, pass, simId, url;
    String regId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        // The Firebase registration token is read up front and passed to the login request as
        // regId.
        regId = FirebaseInstanceId.getInstance().getToken();
        Log.d("token", "Refreshed token: " + regId);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Settings.getFromPreference(Splash.this, "Email");
                // Both the text "null" and an empty string count as having no signed-in user.
                if (Settings.getFromPreference(Splash.this, "UserId").equalsIgnoreCase("null")
                        || Settings.getFromPreference(Splash.this, "UserId").equalsIgnoreCase("")) {
                    Intent mainIntent = new Intent(Splash.this, SignActivity.class);
                    Splash.this.startActivity(mainIntent);
                    Splash.this.finish();
                } else {
                    login();

                }
            }

        }, SPLASH_DISPLAY_LENGTH);

    }

    public void login() {

        url = Settings.getUrlHeader(this);

        // The SIM serial can be null, for example when no SIM is present, so it falls back to an
        // empty string.
        TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        userEmail = Settings.getFromPreference(this, "Email");
        pass = Settings.getFromPreference(this, "Pass");
        simId = "";
        simId = tMgr.getSimSerialNumber();
        if (simId == null) {
            simId = "";
        }
        // LangId must hold a numeric string, or parseInt throws.
        langId = Integer.parseInt(Settings.getFromPreference(this, "LangId"));


        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)) {

            LoginDataLoaderSplash loginDataLoaderSplash = new LoginDataLoaderSplash(this, url, userEmail, pass, langId, regId);
            loginDataLoaderSplash.execute();

        } else {
            // When offline, only a toast is shown and the splash screen stays up.
            Toast.makeText(this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles a login result. An active user with a positive id goes to PrefsActivity; an inactive
     * one goes to ConCodeActivity. An id of zero or less goes back to SignActivity. A null result
     * only shows the error toast.
     */
    public void onFinishDataLoading(LoginResponse data) {
        if (data != null) {
            Settings.saveInPreference(this, "Token", data.getUserToken());

            // The boolean is stored as "true" or "false", which the string comparisons below rely
            // on, so the first two checks never both match.
            Settings.saveInPreference(this, "isActivated", String.valueOf(data.isActive()));
            Settings.saveInPreference(this, "UserId", String.valueOf(data.getUserID()));
            Settings.saveInPreference(this, "FirstName", data.getFirstname());
            Settings.saveInPreference(this, "LastName", data.getLastname());
            if (Integer.parseInt(Settings.getFromPreference(this, "UserId")) > 0
                    && Settings.getFromPreference(this, "isActivated").equals("false")) {
                Intent i = new Intent(this, ConCodeActivity.class);
                startActivity(i);
                finish();
            }
            Settings.getFromPreference(this, "CityID");

            if (Integer.parseInt(Settings.getFromPreference(this, "UserId")) > 0
                    && Settings.getFromPreference(this, "isActivated").equals("true")) {
                Intent i = new Intent(this, PrefsActivity.class);
                startActivity(i);
                finish();
            }


            if (Integer.parseInt(Settings.getFromPreference(this, "UserId")) <= 0) {
                Intent i = new Intent(this, SignActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }
}
