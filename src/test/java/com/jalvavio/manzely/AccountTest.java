package com.jalvavio.manzely;

import com.jalvavio.manzely.UI.Activities.SignActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Account jobs: start, sign in, sign up, activation, password reset, language and city. */
public class AccountTest extends AppTest {

    @Test
    public void freshInstallShowsSignInAfterSplash() {
        assertTrue(next(launch()) instanceof SignActivity);
    }
}
