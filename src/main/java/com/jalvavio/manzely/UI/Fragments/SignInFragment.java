/*
 * Collects an email and password, checks them, and starts a login request whose response decides
 * whether the user moves on or is offered registration. A click on the sign-in button first asks
 * for READ_PHONE_STATE under request code 100 when it is missing, and the flow reaches goLogin
 * either at once or from onRequestPermissionsResult. goLogin validates the fields, reads the URL
 * header, language id and Firebase token, and, when a connection is available, shows the progress
 * bar and creates a LoginDataLoader with this fragment. onFinishDataLoading takes a LoginResponse:
 * a positive user id stores the account in preferences and opens PrefsActivity, a non-positive id
 * shows a dialog offering sign-up or retry, and null shows a generic error.
 */
package com.jalvavio.manzely.UI.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.LoginDataLoader;
import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.ForgotPasswordActivity;
import com.jalvavio.manzely.UI.Activities.PrefsActivity;
import com.jalvavio.manzely.UI.Activities.SignActivity;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.google.firebase.iid.FirebaseInstanceId;

public class SignInFragment extends Fragment {
    public TextView userTxt, pasTxt;
    public EditText password,user;
    /**
     * Filled by goLogin; userEmail and pass are the values later written to preferences, and simId
     * holds the SIM serial or an empty string.
     */
    String url,userEmail,pass,simId;
    ProgressBar progressBarLoading;
    public CustomBtnBold signInner;
    /**
     * Created only when the failure dialog's Register button is pressed.
     */
    Fragment fragmentSignUp;
    /**
     * Parsed from the LangId preference in goLogin and passed to the loader.
     */
    int langId;
    RegTextView forgotTxt;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        progressBarLoading = (ProgressBar) rootView.findViewById(R.id.prgbar_loadData);
        signInner = (CustomBtnBold) rootView.findViewById(R.id.signIn_inner);
        user = (EditText) rootView.findViewById(R.id.usernameEditTxt);
        password = (EditText) rootView.findViewById(R.id.PasswordEditTxt);
        forgotTxt = (RegTextView) rootView.findViewById(R.id.forgot);
        // The forgot-password link opens a separate activity on top, leaving this fragment in
        // place.
        forgotTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
            }
        });
        Drawable drawable = user.getBackground();
        // SRC_IN replaces the drawable's colour with the app red while keeping its shape, so only
        // the email field's underline is tinted.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.appRed), PorterDuff.Mode.SRC_IN);
        signInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check for permissions
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 must match the case in onRequestPermissionsResult, where
                    // the flow continues instead of here.
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                            100);
                } else {
                    goLogin();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 100 is handled; any other code is ignored.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    // The SIM serial then stays empty; sign-in does not send it.
                }
                // Runs whether the permission was granted, denied or cancelled, so the user can
                // sign in either way.
                goLogin();
            }
        }
    }


    public void goLogin() {
        // Stops here when any field check fails; the check has already shown its toasts.
        if (CheckControlsValidation()) {
            url = Settings.getUrlHeader(getContext());
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            userEmail = user.getText().toString().trim();
            pass = password.getText().toString().trim();
            // Reset on every call so a serial from an earlier attempt never carries over.
            simId = "";
            // Checked again because goLogin is also reached after the permission was denied, and
            // the serial is only read when it is held.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                simId = tm.getSimSerialNumber();
            // getSimSerialNumber returns null when no serial is available, so the value is
            // normalised to an empty string.
            if(simId == null)
            {
                simId = "";
            }
            // The stored LangId must be a decimal integer string; anything else, including a
            // missing value, makes parseInt throw.
            langId = Integer.parseInt(Settings.getFromPreference(getContext(),"LangId"));
            String token = FirebaseInstanceId.getInstance().getToken();
            // Logs only whether a token exists, not its value; the token itself may be null if
            // Firebase has not produced one yet.
            Log.d("token", "Refreshed token received: " + (token != null));
            if (new Connection().isInternetAvailable(getContext())) {
                // Shown before the request starts; onFinishDataLoading hides it again.
                progressBarLoading.setVisibility(View.VISIBLE);
                new LoginDataLoader(this, url, userEmail, pass,langId,token).execute();
            } else {
                // When offline no request is made and the progress bar stays hidden.
                Toast.makeText(getContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every check runs instead of stopping at the first failure, so several toasts can queue; for
     * example, an empty email and an empty password show EmailRequired and then PasswordRequired,
     * and the method returns false.
     */
    public boolean CheckControlsValidation() {
        boolean validated = true;
        if (user.getText().toString().trim().length() > 0) {
            // An email must match the whole pattern after trimming; an empty and a malformed email
            // share one message.
            if (!Patterns.EMAIL_ADDRESS.matcher(user.getText().toString().trim()).matches()) {
                Toast.makeText(getContext(), getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();
                validated = false;
                signInner.setClickable(true);
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            signInner.setClickable(true);
        }
        // After trimming, the password needs at least one character, so "   " fails while " a "
        // passes.
        if (password.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.PasswordRequired), Toast.LENGTH_SHORT).show();
            validated = false;
            signInner.setClickable(true);
        }
        return validated;
    }


    public void onFinishDataLoading(LoginResponse loginResponse) {
        // Returns without touching views when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        progressBarLoading.setVisibility(View.GONE);
        if (loginResponse != null) {
            // Only a positive user id counts as success; zero or a negative id is treated as
            // invalid credentials.
            if (loginResponse.getUserID() > 0) {
                // Saves the values captured in goLogin rather than the current field text, so
                // edits made after submitting are not stored.
                Settings.saveInPreference(getContext(), "Email", userEmail);
                Settings.saveInPreference(getContext(), "Pass", pass);
                Settings.saveInPreference(getContext(), "Token", loginResponse.getUserToken());
                Log.d("userToken", "User token saved");
                // Booleans and ids are stored as text, so readers of these keys must parse them
                // back.
                Settings.saveInPreference(getContext(), "isActivated", String.valueOf(loginResponse.isActive()));
                Settings.saveInPreference(getContext(), "UserId", String.valueOf(loginResponse.getUserID()));
                Settings.saveInPreference(getContext(), "FirstName", loginResponse.getFirstname());
                Settings.saveInPreference(getContext(), "LastName", loginResponse.getLastname());
                String cityID = Settings.getFromPreference(getContext(),"CityID");
                Intent i;
                i =  new Intent(getContext(), PrefsActivity.class);
                // Finishing the host activity keeps the sign screen out of the back stack, so Back
                // from PrefsActivity does not return to it.
                getActivity().finish();
                getContext().startActivity(i);

            } else {
                AlertDialog.Builder builder;
                // The Material alert dialog theme only exists from API 21, so older devices use
                // the default builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getContext());
                }
                builder.setTitle("")
                        .setMessage(R.string.Invalid_User)
                        .setPositiveButton(R.string.Register, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                fragmentSignUp = new SignUpFragment();
                                // Recolours SignActivity's static tab buttons so that sign-up
                                // appears as the current tab.
                                SignActivity.signInBtn.setBackgroundResource(R.color.appGrey);
                                SignActivity.signUpBtn.setBackgroundResource(R.color.appRed);
                                // The transaction is not added to the back stack, so Back does not
                                // bring the sign-in form back.
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.fragment_container, fragmentSignUp);
                                ft.commit();
                            }
                        })
                        .setNegativeButton(R.string.TryAgain, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Try again only closes the dialog; the fields keep their text for
                                // another attempt.
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        } else {
            // Checked before using resources, which need the fragment to be attached.
            if (isAdded())
                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }
}
