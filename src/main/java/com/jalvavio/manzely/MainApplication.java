/*
 * Applies LocaleHelper's locale to the base context and writes default values into Settings
 * preferences, both when the application attaches and after each configuration change.
 */
package com.jalvavio.manzely;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;

public class MainApplication extends MultiDexApplication

{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base));

        // Runs on every process start, so LangId is set to "2" at each launch and overwrites any
        // value stored earlier.
        Settings.saveInPreference(MainApplication.this, "LangId", "2");

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.setLocale(this);

        Log.d("App", "onConfigurationChanged: " + newConfig.locale.getLanguage());

        // These writes happen on any configuration change, including rotation, and not only on a
        // language switch.
        Settings.saveBooleanInPreference(MainApplication.this,"Filter", "false");
        Settings.saveInPreference(MainApplication.this,"Normal", "true");
        Settings.saveInPreference(MainApplication.this, "Noti", "false");
        Settings.saveInPreference(MainApplication.this, "ALLOW_NOTI", "1");


    }

}
