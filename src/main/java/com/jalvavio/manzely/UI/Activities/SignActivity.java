/*
 * Hosts the sign-in and sign-up fragments in one container and swaps between them when either tab
 * button is tapped, recolouring the buttons so the active tab is red. onCreate checks which
 * fragment the container already holds, so a recreated activity reuses it instead of adding a
 * second one.
 */
package com.jalvavio.manzely.UI.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.CustomViews.CustomBtnBold;
import com.jalvavio.manzely.UI.Fragments.SignInFragment;
import com.jalvavio.manzely.UI.Fragments.SignUpFragment;

public class SignActivity extends BaseActivity {

    CustomBtnBold signInBig;
    Fragment fragmentSignIn;
    Fragment fragmentSignUp;
    public static CustomBtnBold signInBtn, signUpBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        signInBtn = (CustomBtnBold) findViewById(R.id.signInBtn);
        signUpBtn = (CustomBtnBold) findViewById(R.id.signUpBtn);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored whichever fragment was
        // showing; null means this is a first start.
        fragmentSignIn = fm.findFragmentById(R.id.fragment_container);
        // A restored SignUpFragment is kept as the sign-up instance; otherwise a fresh one is
        // created, and it is not added until showSignUp runs.
        fragmentSignUp = fragmentSignIn instanceof SignUpFragment ? fragmentSignIn : new SignUpFragment();
        if (fragmentSignIn == null) {
            fragmentSignIn = new SignInFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragmentSignIn).commit();
        } else if (fragmentSignIn == fragmentSignUp) {
            // When sign-up was the one showing, sign-in still needs its own new instance for
            // showSignIn to use.
            fragmentSignIn = new SignInFragment();
        }
    }


    public void showSignUp(View view) {
        signInBtn.setBackgroundResource(R.color.appGrey);
        signUpBtn.setBackgroundResource(R.color.appRed);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the container holds, and no back-stack entry is added,
        // so Back leaves the activity instead of returning to the other tab.
        ft.replace(R.id.fragment_container, fragmentSignUp);
        ft.commit();

    }

    public void showSignIn(View view) {
        signInBtn.setBackgroundResource(R.color.appRed);
        signUpBtn.setBackgroundResource(R.color.appGrey);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragmentSignIn);
        ft.commit();
    }


}
