/*
 * Lets the user set a new password with a confirmation code. A click handler validates the code
 * and new-password fields and reads the stored email from preferences. It sends all three through
 * a Retrofit call built by CodeConPassRepository. The enqueued callback hides the header progress
 * bar and reacts to the returned result code, opening SignActivity on success or showing an error
 * toast. The views must be bound in onCreate before any handler runs, because the handlers use the
 * fields directly.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.CodeConPassRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeConPassword extends BaseActivity {

    CustomBtnBold prefs, applyBtn;
    String url, userToken, imei, code;
    int userId;
    ProgressBar progressBarLoading;
    EditText codeEditText,emailET,newPasswordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_con_password);

        prefs = (CustomBtnBold) findViewById(R.id.pref);
        applyBtn = (CustomBtnBold) findViewById(R.id.applyBtn);
        codeEditText = (EditText) findViewById(R.id.pass_code);
        emailET= (EditText) findViewById(R.id.emEditTxt);
        newPasswordET= (EditText) findViewById(R.id.newPassTxt);

//header progress bar
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks both fields independently, so with both blank two toasts appear. A value of only
     * spaces counts as empty because of trim. Each failure makes applyBtn clickable again, and the
     * method returns false if any check failed.
     */
    public boolean CheckControlsValidation() {
        boolean bValidateFlag = true;

        if (newPasswordET.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.PasswordRequired), Toast.LENGTH_SHORT).show();
            applyBtn.setClickable(true);
            bValidateFlag = false;
        }
        if (codeEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.Code_is_Required), Toast.LENGTH_SHORT).show();
            applyBtn.setClickable(true);
            bValidateFlag = false;
        }
        return bValidateFlag;
    }

    /**
     * Click handler for the apply button. The email comes from the "Email" preference, not from
     * emailET, and the progress bar is shown only after the connectivity check passes.
     */
    public void goCodeConPassword(View view) {
        if (CheckControlsValidation()) {
            url = Settings.getUrlHeader(CodeConPassword.this);
            String _Email_Text = Settings.getFromPreference(CodeConPassword.this, "Email");
            Connection con = new Connection();

            if (con.isInternetAvailable(CodeConPassword.this)) {
                progressBarLoading.setVisibility(View.VISIBLE);
                // The code is trimmed but the new password is sent exactly as typed; trim was used
                // in validation only to test that it is not blank.
                Call<LikeResponse> call = CodeConPassRepository.getResponseCall(CodeConPassword.this, url,codeEditText.getText().toString().trim(),newPasswordET.getText().toString(),_Email_Text);
                call.enqueue(new Callback<LikeResponse>() {
                    @Override
                    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                        // Both result code and description must match for a branch to fire. For
                        // example, code "1" with description "1" opens SignActivity, while code
                        // "1" with any other description falls through every branch and only hides
                        // the progress bar.
                        if (response.isSuccessful()) {
                            progressBarLoading.setVisibility(View.GONE);
                            if (response.body().getResultCode().equals("1") && response.body().getResultDesc().equals("1")) {
                                startActivity(new Intent(CodeConPassword.this,SignActivity.class ));
                            }
                            if (response.body().getResultCode().equals("2") && response.body().getResultDesc().equals("2"))
                            {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.InvalidCode), Toast.LENGTH_SHORT).show();
                            }
                            if (response.body().getResultCode().equals("3") && response.body().getResultDesc().equals("3"))
                            {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.InvalidEmail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // isSuccessful is false for any HTTP status outside 200 to 299, so a
                            // server error reply lands here with the generic toast.
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Retrofit calls this for transport or conversion failures rather than HTTP
                    // error codes. String.valueOf keeps a null message from breaking the log call.
                    @Override
                    public void onFailure(Call<LikeResponse> call, Throwable t) {
                        Log.d("Error", String.valueOf(t.getMessage()));
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        } else {
            // Validation already showed its toasts, so only the progress bar is hidden here.
            progressBarLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Opens PrefsActivity for any non-null response without inspecting its fields; a null response
     * shows the generic error toast instead.
     */
    public void onFinishDataLoading(ConCodeResponse conCodeResponse) {
        progressBarLoading.setVisibility(View.GONE);
        if (conCodeResponse != null) {
                startActivity(new Intent(CodeConPassword.this, PrefsActivity.class));
        } else
            Toast.makeText(CodeConPassword.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
    }
}
