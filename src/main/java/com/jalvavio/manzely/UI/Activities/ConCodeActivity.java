/*
 * Verifies a code typed by the user. The click handler gathers the server URL, the stored user id
 * and token, and the device id, then starts a ConCodeDataLoader with them. onFinishDataLoading
 * takes a ConCodeResponse, hides the progress bar, and opens PrefsActivity only when the response
 * carries a positive user id.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.ConCodeDataLoader;
import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;

public class ConCodeActivity extends BaseActivity {
    CustomBtnBold prefs, applyBtn;
    String url, userToken, imei, code;
    int userId;
    ProgressBar progressBarLoading;
    EditText codeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_code);

        prefs = (CustomBtnBold) findViewById(R.id.pref);
        applyBtn = (CustomBtnBold) findViewById(R.id.applyBtn);
        codeEditText = (EditText) findViewById(R.id.CodeEditTxt);
        //header progress bar
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rejects an empty or all-space code with a toast and makes applyBtn clickable again so the
     * user can retry.
     */
    public boolean CheckControlsValidation() {
        boolean bValidateFlag = true;
        if (codeEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.Code_is_Required), Toast.LENGTH_SHORT).show();
            applyBtn.setClickable(true);
            bValidateFlag = false;
        }
        return bValidateFlag;
    }

    /**
     * Click handler; when validation fails, nothing happens beyond the validation toast.
     */
    public void goMap(View view) {
        if (CheckControlsValidation()) {
            url = Settings.getUrlHeader(ConCodeActivity.this);
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The "UserId" preference must hold a decimal integer, otherwise Integer.parseInt
            // throws NumberFormatException here.
            userId = Integer.parseInt(Settings.getFromPreference(ConCodeActivity.this, "UserId"));
            code = codeEditText.getText().toString().trim();
            userToken = Settings.getFromPreference(ConCodeActivity.this, "Token");
            // getDeviceId requires the READ_PHONE_STATE permission; the id it returns is sent
            // together with the code.
            imei = tManager.getDeviceId();

            Connection con = new Connection();
            if (con.isInternetAvailable(ConCodeActivity.this)) {
                progressBarLoading.setVisibility(View.VISIBLE);
                // The progress bar is shown before the loader starts and stays visible until
                // onFinishDataLoading hides it.
                new ConCodeDataLoader(this, url, userId, code, imei, userToken).execute();
            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(ConCodeActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Two failure paths give the same generic toast: a null response, and a response whose user id
     * is 0 or negative. For example, getUserID() returning 0 keeps the user on this screen.
     */
    public void onFinishDataLoading(ConCodeResponse conCodeResponse) {
        progressBarLoading.setVisibility(View.GONE);
        if (conCodeResponse != null) {
            if (conCodeResponse.getUserID() > 0) {
                startActivity(new Intent(ConCodeActivity.this, PrefsActivity.class));
            } else {
                Toast.makeText(ConCodeActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(ConCodeActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
    }
}
