/*
 * Shows the splash animation. When login data arrives in onFinishDataLoading, it stores the token,
 * activation flag and user id in preferences and uses them to choose the next screen.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;

public class Anim_splash extends AppCompatActivity {
    private final int SPLASH_DISPLAY_LENGTH = 3000;


    String url;
    String userEmail, simId , pass;
    int langId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

         setContentView(R.layout.animation);

    }

    /**
     * Routing reads back the values just saved. A positive id that is not activated goes to
     * ConCodeActivity. An activated one goes to MapsActivity when CityID is set and to
     * PrefsActivity when it is empty. An id of 0 or less goes to SignActivity.
     */
    public void onFinishDataLoading(LoginResponse loginResponse) {
        if (loginResponse != null) {

            Settings.saveInPreference(this, "Token", loginResponse.getUserToken());
            // String.valueOf on the boolean stores exactly "true" or "false", so exactly one of
            // the three routes below runs.
            Settings.saveInPreference(this, "isActivated", String.valueOf(loginResponse.isActive()));
            Settings.saveInPreference(this, "UserId", String.valueOf(loginResponse.getUserID()));

            if((Integer.parseInt(Settings.getFromPreference(this, "UserId")) > 0)
                    && (Settings.getFromPreference(this, "isActivated").equals("false"))){
                startActivity(new Intent(this, ConCodeActivity.class));
                finish();
            }

            String cityId = Settings.getFromPreference(this, "CityID");
            if((Integer.parseInt(Settings.getFromPreference(this, "UserId")) > 0)
                    && (Settings.getFromPreference(this, "isActivated").equals("true"))){
                if (!cityId.isEmpty()) {
                    startActivity(new Intent(this, MapsActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(this, PrefsActivity.class));
                    finish();
                }
            }
            if(Integer.parseInt(Settings.getFromPreference(this, "UserId")) <= 0){
                startActivity(new Intent(this, SignActivity.class));
                finish();
            }

        } else {
            // A null response keeps the splash open and only shows the error toast.
            Toast.makeText(this, R.string.WentWrong, Toast.LENGTH_SHORT).show();
        }


    }

}
