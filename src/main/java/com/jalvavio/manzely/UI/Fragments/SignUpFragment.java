/*
 * Collects a first and last name, an email and a password entered twice, validates them, and sends
 * a registration request that carries device identifiers and the Firebase token. The sign-up
 * button requests READ_PHONE_STATE under code 100 when it is missing. goRegister runs at once when
 * the permission is held, or from onRequestPermissionsResult after a grant; a denial leaves the
 * screen as it is. goRegister copies the trimmed field values into fields, reads the SIM serial
 * and device id, and, when online, shows the progress bar and builds a RegisterDataLoader with
 * this fragment. onFinishDataLoading handles a RegisterResponse: a new inactive account is stored
 * and ConCodeActivity opens, an active one is reported as already registered, and anything else
 * shows a generic error.
 */
package com.jalvavio.manzely.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.RegisterDataLoader;
import com.jalvavio.manzely.Models.RegisterResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.ConCodeActivity;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.google.firebase.iid.FirebaseInstanceId;

public class SignUpFragment extends Fragment {
    EditText emailEditTxt, PasswordEditTxt, conPassETxt;
    EditText firstnameEditTxt, lastnameEditTxt;
    /**
     * Filled by goRegister; msisdn and username are set to empty strings there, while firstname,
     * lastname, email and pass are the values onFinishDataLoading saves.
     */
    String firstname,lastname,msisdn,email,username,simId,imei,pass,regId;
    /**
     * Always set to 1 in goRegister before it is sent.
     */
    int deviceType;
    ProgressBar progressBarLoading;
    public RegTextView termsTxt;
    public CustomBtnBold conAndSignUpBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);

        firstnameEditTxt = (EditText) rootView.findViewById(R.id.firstnameEditTxt);
        lastnameEditTxt = (EditText) rootView.findViewById(R.id.lastnameEditTxt);
        emailEditTxt = (EditText) rootView.findViewById(R.id.emailEditTxt);
        PasswordEditTxt = (EditText) rootView.findViewById(R.id.PasswordEditTxt);
        conPassETxt = (EditText) rootView.findViewById(R.id.conPassETxt);
        // The token is read once when the view is built, not at click time, and may be null if
        // Firebase has not produced one yet.
        regId = FirebaseInstanceId.getInstance().getToken();
        progressBarLoading = (ProgressBar) rootView.findViewById(R.id.prgbar_loadData);

        termsTxt = (RegTextView) rootView.findViewById(R.id.termsTxt);
        // Html.fromHtml turns the markup in the string resource into styled text.
        termsTxt.setText(Html.fromHtml(getString(R.string.test2)));

        conAndSignUpBtn = (CustomBtnBold) rootView.findViewById(R.id.signUp_inner);
        conAndSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check for permissions
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 must match the case handled in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                            100);
                } else {
                    goRegister();
                }
            }
        });

        return rootView;
    }

    public void goRegister() {
        // Nothing is read or sent unless every field check passes.
        if (CheckControlsValidation()) {
            String url = Settings.getUrlHeader(getContext());
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            msisdn = "";
            firstname = firstnameEditTxt.getText().toString().trim();
            lastname = lastnameEditTxt.getText().toString().trim();
            username = "";
            email = emailEditTxt.getText().toString().trim();
            pass = PasswordEditTxt.getText().toString().trim();
            simId = "";
            // Both callers in this class reach goRegister only once READ_PHONE_STATE is granted; a
            // null serial, as with no SIM, becomes an empty string below.
            simId = tm.getSimSerialNumber();
            if(simId == null)
            {
                simId = "";
            }
            // The device id is read from the same TelephonyManager and sent with the request.
            imei = tm.getDeviceId();
            deviceType = 1;
            if (new Connection().isInternetAvailable(getContext())) {
                progressBarLoading.setVisibility(View.VISIBLE);
                new RegisterDataLoader(this, url, msisdn, firstname,lastname, email, pass, simId, imei,regId, deviceType).execute();
            } else {
                // When offline the bar is hidden, and the toast is only shown while the fragment
                // is attached.
                progressBarLoading.setVisibility(View.GONE);
                if (isAdded())
                    Toast.makeText(getContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                } else {
                    goRegister();
                }
            }
        }
    }
    /**
     * Every check runs, so several toasts can queue for one click; the method returns true only
     * when none fails.
     */
    public boolean CheckControlsValidation() {
        boolean validated = true;

        if (firstnameEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.fNameRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            conAndSignUpBtn.setClickable(true);
        }
        if (lastnameEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.lastNameRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            conAndSignUpBtn.setClickable(true);
        }
        // The empty test short-circuits before the pattern match; an empty and a malformed email
        // share one message.
        if (emailEditTxt.getText().toString().trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(emailEditTxt.getText().toString().trim()).matches()) {
            Toast.makeText(getContext(), getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            conAndSignUpBtn.setClickable(true);
        }
        if (PasswordEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.PasswordRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            conAndSignUpBtn.setClickable(true);
        }
        // The mismatch test only runs when the confirmation is non-empty, so an empty confirmation
        // never also reports a mismatch.
        if (conPassETxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.RepeatPasswordRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            conAndSignUpBtn.setClickable(true);
        } else {
            // Both sides are trimmed before comparing, so "abc " matches "abc", while "abc"
            // against "abd" shows NotMatchingPassword.
            if (!conPassETxt.getText().toString().trim().equals(PasswordEditTxt.getText().toString().trim())) {
                Toast.makeText(getContext(), getResources().getString(R.string.NotMatchingPassword), Toast.LENGTH_SHORT).show();
                validated = false;
                conAndSignUpBtn.setClickable(true);
            }
        }
        return validated;
    }

    public void onFinishDataLoading(RegisterResponse response) {
        // Returns without touching views when the fragment has been detached.
        if (getActivity() == null) return;
        progressBarLoading.setVisibility(View.GONE);
        if (response != null) {
            if (response.getUserID() > 0) {
                //successful data
                if (response.isActive()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AlreadyRegistered), Toast.LENGTH_SHORT).show();
                } else {
                    // The new account is saved with isActivated false before the confirmation
                    // screen opens, so that screen can read it from preferences.
                    Settings.saveInPreference(getContext(), "UserId", String.valueOf(response.getUserID()));
                    Settings.saveInPreference(getContext(), "Token", response.getUserToken());
                    Settings.saveInPreference(getContext(), "isActivated", String.valueOf(response.isActive()));
                    Settings.saveInPreference(getContext(), "FirstName", firstname);
                    Settings.saveInPreference(getContext(), "LastName", lastname);
                    Settings.saveInPreference(getContext(), "Email", email);
                    Settings.saveInPreference(getContext(), "Pass", pass);
                    // The host activity is not finished, so Back from the confirmation screen
                    // returns here.
                    startActivity(new Intent(getContext(), ConCodeActivity.class));

                }

            } else {
                // A zero or negative user id gets the same generic error as a null response.
                if (isAdded())
                    Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isAdded())
                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }
}
