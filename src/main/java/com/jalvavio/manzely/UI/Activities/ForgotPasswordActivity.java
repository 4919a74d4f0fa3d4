/*
 * Lets the user request a password reset by email. goCodeConPassword validates the address typed
 * into codeEditText and sends it through ForgotPasswordRepository as an asynchronous Retrofit
 * call. On a successful reply it saves the address and opens CodeConPassword. The progress bar is
 * shown while a request is in flight and hidden on each outcome of the callback.
 * onFinishDataLoading is a separate entry point that opens PrefsActivity when it is handed a
 * non-null ConCodeResponse.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.ForgotPasswordRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity{

    /**
     * Despite its name, this field holds the email address that is validated and sent.
     */
    EditText codeEditText;
    ProgressBar progressBarLoading;
    int userId;
    String url,code,imei,userToken;
    CustomBtnBold prefs, applyBtn;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        prefs = (CustomBtnBold) findViewById(R.id.pref);

        applyBtn = (CustomBtnBold) findViewById(R.id.applyBtn);

        codeEditText = (EditText) findViewById(R.id.CodeEditTxt);

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public boolean CheckControlsValidation() {
        boolean flag = true;

        if (codeEditText.getText().toString().trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(codeEditText.getText().toString().trim()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();
            // Makes the apply button clickable again so the user can retry after correcting the
            // address.
            applyBtn.setClickable(true);
            flag = false;
        }
        return flag;
    }

    public void goCodeConPassword  (View view) {

        if (CheckControlsValidation()) {

            url = Settings.getUrlHeader(ForgotPasswordActivity.this);

            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // The trimmed address is kept in a field so the callback saves the same value that was
            // sent.
            email = codeEditText.getText().toString().trim();

            if (new Connection().isInternetAvailable(this)) {
                progressBarLoading.setVisibility(View.VISIBLE);

                Call<LikeResponse> call = ForgotPasswordRepository.getResponseCall(this, url, email);
                // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse
                // and onFailure on the main thread, so they can update views directly.
                call.enqueue(new retrofit2.Callback<LikeResponse>() {
                    @Override
                    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

                        if (response.isSuccessful()) {

                            progressBarLoading.setVisibility(View.GONE);

                            // Both resultCode and resultDesc must be exactly the string "True";
                            // any other value, including "true", goes to the WentWrong toast.
                            if (response.body().getResultCode().equals("True") && response.body().getResultDesc().equals("True")) {

                                // Saved under the "Email" preference key before CodeConPassword
                                // starts.
                                Settings.saveInPreference(ForgotPasswordActivity.this, "Email", email);

                                startActivity(new Intent(ForgotPasswordActivity.this, CodeConPassword.class));

                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<LikeResponse> call, Throwable t) {
                        // Network or conversion failures end here; the message is logged under the
                        // "Error" tag before the generic WentWrong toast.
                        Log.d("Error", String.valueOf(t.getMessage()));
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }else {
            // Validation failed, so no request was started and the bar is simply hidden.
            progressBarLoading.setVisibility(View.GONE);
        }}

    public void onFinishDataLoading(ConCodeResponse response) {



        progressBarLoading.setVisibility(View.GONE);
        // A null response gets the WentWrong toast instead of navigation.
        if (response != null) {
            Intent intent = new Intent(ForgotPasswordActivity.this, PrefsActivity.class);
            startActivity(intent);
        }
        else{
            Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }
    }
