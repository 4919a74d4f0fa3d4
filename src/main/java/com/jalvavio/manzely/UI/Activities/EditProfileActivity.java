/*
 * Edits the user's profile. onCreate binds the form, shows a picture passed in the intent as a
 * compressed byte array, and keeps it as a drawable for a full-screen zoom popup. The Correct
 * handler validates first name, last name, email and password, writes them into preferences, then
 * starts an UpdateProfileDataLoader with the stored user id and token when online.
 * onFinishDataLoading turns the UpdateProfileResponse into a success toast and a move to
 * ProfileActivity, or a generic error. Zoom and Close share the popupWindow field, so Close works
 * only after Zoom has run.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.UpdateProfileDataLoader;
import com.jalvavio.manzely.Models.UpdateProfileResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;

public class EditProfileActivity extends BaseActivity {

    TextView bak, msgTxt, callTxt, pro_desc;
    String msisdn, username, firstname, lastname, email, pass, simId, imei, regId, userToken;
    int userId, deviceType;
    ProgressBar progressBarLoading;
    EditText firstnameEditTxt, lastnameEditTxt, emailEditTxt, PasswordEditTxt;
    ImageView imgView, wrong, correct;
    CustomBtn saveEditBtn;
    /**
     * Integer "image" extra, which is 0 when the intent does not carry it.
     */
    public int image;
    PopupWindow popupWindow;
    View popupView;
    /**
     * Built from the "byteArray" extra in onCreate. It stays null when that extra is absent, and
     * the zoom popup then gets no background.
     */
    BitmapDrawable zoomDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        //header progress bar
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        firstnameEditTxt = (EditText) findViewById(R.id.firstnameEditTxt);
        lastnameEditTxt = (EditText) findViewById(R.id.lastnameEditTxt);
        emailEditTxt = (EditText) findViewById(R.id.emailEditTxt);
        PasswordEditTxt = (EditText) findViewById(R.id.PasswordEditTxt);
        image = getIntent().getIntExtra("image", 0);

        imgView = (ImageView) findViewById(R.id.imgView);
        Bitmap bitmap = getIntent().getParcelableExtra("image");
        if (getIntent().hasExtra("byteArray")) {
            // Decodes the whole array, from offset 0 to its length; the array is read from the
            // intent twice, once for the data and once for its length.
            Bitmap img = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);
            zoomDrawable = new BitmapDrawable(getResources(), img);
            imgView.setBackground(zoomDrawable);
        }

        Typeface reg = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        saveEditBtn = (CustomBtn) findViewById(R.id.saveEditBtn);
        saveEditBtn.goBold();
        wrong = (ImageView) findViewById(R.id.wrong);
        correct = (ImageView) findViewById(R.id.correct);
    }


    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {
        startActivity(new Intent(EditProfileActivity.this, SearchActivity.class));
    }

    /**
     * Inflates the zoom layout fresh on each call and shows it full screen, centred over
     * grandParent, with the stored picture as background. The popup is not focusable, and each
     * call replaces the popupWindow field.
     */
    public void Zoom(View view) {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.zoom, null);

        ImageView zoomImage = (ImageView) popupView.findViewById(R.id.zoomImage);

        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);


        parent.setBackground(zoomDrawable);
        popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);
        Log.d("sdfsdf", "sdfsdf");
    }

    /**
     * Dismisses the popup from the latest Zoom call; popupWindow is null until Zoom has run once.
     */
    public void Close(View view) {
        popupWindow.dismiss();
    }

    public boolean CheckControlsValidation() {
        boolean bValidateFlag = true;

        if (firstnameEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.fNameRequired), Toast.LENGTH_SHORT).show();
            correct.setClickable(true);
            bValidateFlag = false;
        }
        if (lastnameEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.lastNameRequired), Toast.LENGTH_SHORT).show();
            correct.setClickable(true);
            bValidateFlag = false;
        }
        if (emailEditTxt.getText().toString().trim().length() <= 0 || !(Patterns.EMAIL_ADDRESS.matcher(emailEditTxt.getText().toString().trim()).matches())) {
            Toast.makeText(this, getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();
            correct.setClickable(true);
            bValidateFlag = false;
        }
        if (PasswordEditTxt.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getResources().getString(R.string.PasswordRequired), Toast.LENGTH_SHORT).show();
            correct.setClickable(true);
            bValidateFlag = false;
        }
        return bValidateFlag;
    }

    /**
     * Click handler that runs validation, then reads every form field trimmed and takes the user
     * id and token from preferences.
     */
    public void Correct(View view) {
        if (CheckControlsValidation()) {
            String url = Settings.getUrlHeader(EditProfileActivity.this);
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            msisdn = "0123456789";
            firstname = firstnameEditTxt.getText().toString().trim();
            lastname = lastnameEditTxt.getText().toString().trim();
            // The username is always sent as an empty string.
            username = "";
            email = emailEditTxt.getText().toString().trim();
            pass = PasswordEditTxt.getText().toString().trim();
            imei = tManager.getDeviceId();
            simId = tManager.getSimSerialNumber();
            deviceType = 1;
            // The "UserId" preference must hold a decimal integer, otherwise parseInt throws
            // NumberFormatException.
            userId = Integer.parseInt(Settings.getFromPreference(EditProfileActivity.this, "UserId"));
            userToken = Settings.getFromPreference(EditProfileActivity.this, "Token");

            // Preferences are overwritten before the connectivity check and before any server
            // answer. They therefore hold the new values even when the device is offline or the
            // update is rejected.
            Settings.saveInPreference(EditProfileActivity.this, "Email", email);
            Settings.saveInPreference(EditProfileActivity.this, "Pass", pass);
            Settings.saveInPreference(EditProfileActivity.this, "FirstName", firstname);
            Settings.saveInPreference(EditProfileActivity.this, "LastName", lastname);

            Connection con = new Connection();
            if (con.isInternetAvailable(EditProfileActivity.this)) {
                progressBarLoading.setVisibility(View.VISIBLE);
                new UpdateProfileDataLoader(this, url, userToken, userId, firstname, lastname, username, email, pass).execute();


            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * A positive user id in the response means success: a toast is shown and ProfileActivity
     * opens. A null response, or a user id of 0 or below, gives the generic error toast.
     */
    public void onFinishDataLoading(UpdateProfileResponse response) {
        progressBarLoading.setVisibility(View.GONE);
        if (response != null) {
            if (response.getUserID() > 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_updatde_success), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(EditProfileActivity.this, ProfileActivity.class));
            } else {
                Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the screen the same way back() does, without sending anything.
     */
    public void Wrong(View view) {
        super.onBackPressed();
    }


}
