/*
 * Lets the user pick an app language and one of two cities, storing each choice in preferences as
 * soon as a radio button changes. goMap sends the stored language and city ids, with the user's id
 * and token, through CityLangDataLoader while a progress bar is shown. onFinishDataLoading takes a
 * CityLangResponse, hides the progress bar and moves on to MapsActivity only when the response
 * carries a positive user id. Each time the screen is created it writes a "Check" preference, and
 * it stores CityID "2" when no city is stored yet.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.CityLangDataLoader;
import com.jalvavio.manzely.Models.CityLangResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;

public class PrefsActivity extends BaseActivity {
    CustomBtnBold prefs;
    CustomBtnBold applyBtn;
    ProgressBar progressBarLoading;
    String code , url;

    //User Attributes
    int userId,langId,CityID;
    String userToken, imei;

    RadioButton radEgy,radLib,arbRad,engRad;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_preferences);
        prefs = (CustomBtnBold) findViewById(R.id.pref);
        applyBtn = (CustomBtnBold) findViewById(R.id.applyBtn);
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        arbRad = (RadioButton) findViewById(R.id.radArb);
        engRad = (RadioButton) findViewById(R.id.radEng);
        radEgy = (RadioButton) findViewById(R.id.radEgy);
        radLib = (RadioButton) findViewById(R.id.radLib);
        Settings.saveInPreference(PrefsActivity.this,"Check","Check");
        // default city when none is stored yet
        if(Settings.getFromPreference(PrefsActivity.this,"CityID").equals("")
        || Settings.getFromPreference(PrefsActivity.this,"CityID").equals(null)) {
            // City ids used on this screen: "1" is the radLib button and "2" is radEgy.
            Settings.saveInPreference(PrefsActivity.this, "CityID", "2");
        }

        // A stored value other than "1" or "2" leaves both city buttons unchecked.
        switch (Settings.getFromPreference(PrefsActivity.this,"CityID")) {
            case "1":
                radEgy.setChecked(false);
                radLib.setChecked(true);
                break;
            case "2":
                radEgy.setChecked(true);
                radLib.setChecked(false);
                break;
        }

        // A language other than "ar" or "en" leaves both language buttons unchecked.
        switch (LocaleHelper.getLanguage(PrefsActivity.this)) {
            case "ar":
                arbRad.setChecked(true);
                engRad.setChecked(false);
                break;
            case "en":
                arbRad.setChecked(false);
                engRad.setChecked(true);
                break;
        }

        RadioGroup radioG = (RadioGroup) findViewById(R.id.langRadG);

        // The listeners are attached after the initial setChecked calls, so restoring the saved
        // state neither saves it again nor resets the locale.
        radioG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radEng:
                        // Language ids pair with locale codes: "en" is stored as LangId 2 and "ar"
                        // as LangId 1.
                        LocaleHelper.setNewLocale(PrefsActivity.this, "en");
                        Settings.saveInPreference(PrefsActivity.this, "LangId", "2");
                        break;
                    case R.id.radArb:
                        LocaleHelper.setNewLocale(PrefsActivity.this, "ar");
                        Settings.saveInPreference(PrefsActivity.this, "LangId", "1");
                        break;
                }
            }


        });

    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.CityRadG);

    // Save the selected city
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch(checkedId){
                case R.id.radLib:
                    Settings.saveInPreference(PrefsActivity.this, "CityID", "1");
                    break;
                case R.id.radEgy:
                    Settings.saveInPreference(PrefsActivity.this, "CityID", "2");
                    break;
                // Any other checked id, including -1 when the group is cleared, falls back to city
                // 2.
                default:
                    Settings.saveInPreference(PrefsActivity.this, "CityID", "2");
                    break;
            }}

    });
    }
    @Override
    protected void onResume() {
        super.onResume();


    }

    public void goMap (View view)
    {
        // LangId must already hold a number for parseInt to succeed; on this screen it is written
        // only when the language selection changes.
        langId = Integer.parseInt(Settings.getFromPreference(PrefsActivity.this,"LangId"));
        // onCreate fills in a default CityID, so this branch normally runs.
        if(!Settings.getFromPreference(PrefsActivity.this,"CityID").equals("")
                && !Settings.getFromPreference(PrefsActivity.this,"CityID").equals(null)) {
            CityID = Integer.parseInt(Settings.getFromPreference(PrefsActivity.this, "CityID"));
            url = Settings.getUrlHeader(PrefsActivity.this);
            TelephonyManager tMgr = (TelephonyManager) PrefsActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            userId = Integer.parseInt(Settings.getFromPreference(PrefsActivity.this, "UserId"));
            userToken = Settings.getFromPreference(PrefsActivity.this, "Token");
            imei = tMgr.getSimSerialNumber();
            boolean isInternetAvailable = new Connection().isInternetAvailable(PrefsActivity.this);
            if (isInternetAvailable) {
                progressBarLoading.setVisibility(View.VISIBLE);

                // The loader runs asynchronously, and the progress bar stays visible until
                // onFinishDataLoading hides it.
                CityLangDataLoader cityLangDataLoader = new CityLangDataLoader(PrefsActivity.this, url, userToken, userId, langId, CityID);
                cityLangDataLoader.execute();


            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(PrefsActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }
    public void onFinishDataLoading (CityLangResponse res) {
        progressBarLoading.setVisibility(View.GONE);
        if (res != null){
            // A positive user id in the response counts as success; zero, a negative id or a null
            // response shows the generic error toast.
            if (res.getUserID() > 0){

                Intent intent = new Intent(PrefsActivity.this, MapsActivity.class);
                // finish removes this screen from the back stack; it only schedules the close, so
                // the following startActivity still launches the map.
                finish();
                startActivity(intent);
            } else  {

                Toast.makeText(PrefsActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }
        }

        else
            Toast.makeText(PrefsActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
    }
}
