/*
 * Keeps the activity's locale and title in step for every subclass. The base context is replaced
 * with whatever LocaleHelper.setLocale returns before the activity attaches it. On creation, the
 * window title is set again from the label resource in the activity's own manifest entry. A
 * subclass must call through to both super methods for either step to run.
 */
package com.jalvavio.manzely.Settings;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context handed up is the one LocaleHelper returns, so resources this activity loads
        // are resolved against it rather than against newBase.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        resetTitles();
    }
    private void resetTitles() {
        try {
            // GET_META_DATA also fills metaData, but only labelRes is read from the result.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

            // labelRes is 0 when the manifest entry has no label resource, and then the title the
            // framework already set is left alone.
            if (info.labelRes != 0) {
                setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rethrows NameNotFoundException unchecked, so callers need no try block.
     */
    private Resources getTopLevelResources() {
        try {
            PackageManager manager = getPackageManager();
            return manager.getResourcesForApplication(getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
