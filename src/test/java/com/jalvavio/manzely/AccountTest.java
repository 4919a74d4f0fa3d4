/*
 * Robolectric tests that drive the account screens against the test server held in server. Each
 * test starts from launch() or a signed-in launch, types into views by id and taps controls by
 * their string resource. It then checks which activity comes next, which toasts or dialogs show,
 * and what the server stored or mailed. The private helpers at the end build the shared flows:
 * signIn and signUp fill SignActivity and click its inner button, forgot goes through
 * ForgotPasswordActivity to CodeConPassword, and mailedCode takes the last word of the newest
 * mail. Saved preferences such as Email, Pass, UserId, Token, LangId and CityID are read and
 * written directly through Settings.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.CodeConPassword;
import com.jalvavio.manzely.UI.Activities.ConCodeActivity;
import com.jalvavio.manzely.UI.Activities.ForgotPasswordActivity;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.PrefsActivity;
import com.jalvavio.manzely.UI.Activities.ProfileActivity;
import com.jalvavio.manzely.UI.Activities.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: start, sign in, sign up, activation, password reset, language and city. */
public class AccountTest extends AppTest {

    @Test
    public void freshInstallShowsSignInAfterSplash() {
        // With no saved account, the screen reached after the splash must be SignActivity.
        assertTrue(next(launch()) instanceof SignActivity);
    }

    @Test
    public void storedSignInOpensPreferences() {
        assertTrue(launchSignedIn() instanceof PrefsActivity);
        // A stored sign-in must also leave the demo user's token in preferences.
        assertEquals("demo-token-1", Settings.getFromPreference(app, "Token"));
    }

    @Test
    public void storedSignInTheServerRefusesGoesToSignIn() {
        // These are saved credentials whose password the server rejects, so the start must lead to
        // sign-in instead of preferences.
        Settings.saveInPreference(app, "Email", DEMO_EMAIL);
        Settings.saveInPreference(app, "Pass", "old");
        Settings.saveInPreference(app, "UserId", "1");
        assertTrue(next(launch()) instanceof SignActivity);
    }

    @Test
    public void storedSignUpNotActivatedOpensTheCodeScreen() {
        // Signing up saves an account that is not yet activated, so a later launch must open the
        // code screen.
        next(signUp("new@manzely.test", "pw1", "pw1"));
        assertTrue(next(launch()) instanceof ConCodeActivity);
    }

    @Test
    public void signInOpensPreferences() {
        assertTrue(next(signIn(DEMO_EMAIL, DEMO_PASS)) instanceof PrefsActivity);
        // A successful sign-in saves the demo user's id, "1", in preferences.
        assertEquals("1", Settings.getFromPreference(app, "UserId"));
    }

    @Test
    public void signInGoesOnWhenThePhonePermissionIsDenied() {
        // The phone-state permission is denied up front, yet sign-in must still reach preferences
        // once the denial is delivered.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SignActivity sign = signIn(DEMO_EMAIL, DEMO_PASS);
        // Reads the request SignActivity made, so that it can be answered with the same request
        // code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(sign).getLastRequestedPermission();
        // Discards the activity started before the permission answer, so the check below concerns
        // only what follows it.
        shadowOf(sign).getNextStartedActivity();
        sign.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(next(sign) instanceof PrefsActivity);
    }

    @Test
    public void leavingSignInForSignUpWhileItRunsKeepsTheSignUpForm() {
        SignActivity sign = next(launch());
        // Typing, the sign-in click, the switch to the sign-up tab and a looper idle all run while
        // this thread holds the server's monitor. settle runs only after the monitor is released,
        // and the sign-up form must still be on screen.
        synchronized (server) {
            type(sign, R.id.usernameEditTxt, DEMO_EMAIL);
            type(sign, R.id.PasswordEditTxt, DEMO_PASS);
            click(sign, R.id.signIn_inner);
            tap(sign, R.string.sign_up);
            shadowOf(getMainLooper()).idle();
        }
        settle();
        assertTrue(sign.findViewById(R.id.firstnameEditTxt).isShown());
    }

    @Test
    public void emptySignInShowsBothMessages() {
        // With both fields empty, both messages must show and no screen may start.
        SignActivity sign = signIn("", "");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.EmailRequired)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.PasswordRequired)));
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordOffersRegisterAndTryAgain() {
        SignActivity sign = signIn(DEMO_EMAIL, "wrong");
        // The refusal arrives asynchronously, so the test waits for the dialog before reading its
        // message and buttons.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(sign.getString(R.string.Invalid_User), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(sign.getString(R.string.TryAgain), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button must read Register, and tapping it must switch to the sign-up form.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE), sign.getString(R.string.Register));
        settle();
        assertTrue(sign.findViewById(R.id.firstnameEditTxt).isShown());
    }

    @Test
    public void signUpOpensTheCodeScreenAndMailsACode() {
        assertTrue(next(signUp("new@manzely.test", "pw1", "pw1")) instanceof ConCodeActivity);
        // The first mail in the server's outbox must be addressed to the new email.
        assertEquals("new@manzely.test", server.outbox.get(0).to);
    }

    @Test
    public void signUpOfARegisteredEmailSaysAlreadyRegistered() {
        signUp(DEMO_EMAIL, "pw1", "pw1");
        // Signing up again with the demo email must end in the AlreadyRegistered toast.
        waitForToast(app.getString(R.string.AlreadyRegistered));
    }

    @Test
    public void leavingSignUpForSignInWhileItRunsKeepsTheSignInForm() {
        SignActivity sign;
        // The sign-up submit, the switch back to sign-in and a looper idle all happen while this
        // thread holds the server's monitor. After settle, the sign-in form must be the one shown.
        synchronized (server) {
            sign = signUp("new@manzely.test", "pw1", "pw1");
            tap(sign, R.string.sign_in);
            shadowOf(getMainLooper()).idle();
        }
        settle();
        assertTrue(sign.findViewById(R.id.usernameEditTxt).isShown());
    }

    @Test
    public void signUpTabStillOpensAfterTheScreenIsRecreated() {
        SignActivity sign = next(launch());
        // A second SignActivity is built from the same intent and recreated, as on a configuration
        // change, and the sign-up tab must still open in the new instance.
        ActivityController<SignActivity> screen = Robolectric.buildActivity(SignActivity.class, sign.getIntent()).setup();
        screen.recreate();
        tap(screen.get(), R.string.sign_up);
        settle();
        assertNotNull(screen.get().findViewById(R.id.signUp_inner));
    }

    @Test
    public void signUpChecksNamesAndTheRepeatedPassword() {
        // An emptied first name and a mismatched repeat ("pw1" against "pw2") must raise both
        // toasts. After settling, the outbox must still be empty, meaning no mail was sent.
        SignActivity sign = signUp("new@manzely.test", "pw1", "pw2");
        type(sign, R.id.firstnameEditTxt, "");
        click(sign, R.id.signUp_inner);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.fNameRequired)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.NotMatchingPassword)));
        settle();
        assertTrue(server.outbox.isEmpty());
    }

    @Test
    public void mailedCodeActivatesTheAccount() {
        ConCodeActivity code = next(signUp("new@manzely.test", "pw1", "pw1"));
        // The code taken from the newest mail activates the account and leads to preferences.
        type(code, R.id.CodeEditTxt, mailedCode());
        tap(code, R.string.code_confirm);
        assertTrue(next(code) instanceof PrefsActivity);
    }

    @Test
    public void wrongCodeDoesNotActivate() {
        ConCodeActivity code = next(signUp("new@manzely.test", "pw1", "pw1"));
        // "1" is not the mailed code, so activation must fail with WentWrong and no screen may
        // start.
        type(code, R.id.CodeEditTxt, "1");
        tap(code, R.string.code_confirm);
        waitForToast(app.getString(R.string.WentWrong));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsChangedWithTheMailedCode() {
        CodeConPassword reset = forgot(DEMO_EMAIL);
        type(reset, R.id.pass_code, mailedCode());
        type(reset, R.id.newPassTxt, "newpass");
        tap(reset, R.string.reset_save);
        // After saving, the app returns to sign-in, and the new password must then sign in.
        assertTrue(next(reset) instanceof SignActivity);
        assertTrue(next(signIn(DEMO_EMAIL, "newpass")) instanceof PrefsActivity);
    }

    @Test
    public void wrongResetCodeSaysInvalidCode() {
        CodeConPassword reset = forgot(DEMO_EMAIL);
        // Here a right password paired with a wrong code must give InvalidCode.
        type(reset, R.id.pass_code, "1");
        type(reset, R.id.newPassTxt, "newpass");
        tap(reset, R.string.reset_save);
        waitForToast(app.getString(R.string.InvalidCode));
    }

    @Test
    public void resetForAnEmailTheServerDoesNotKnowSaysInvalidEmail() {
        // The saved Email is overwritten below, after the code was requested, and saving must then
        // fail with InvalidEmail.
        CodeConPassword reset = forgot(DEMO_EMAIL);
        Settings.saveInPreference(app, "Email", "gone@manzely.test"); // an address the server no longer knows
        type(reset, R.id.pass_code, mailedCode());
        type(reset, R.id.newPassTxt, "newpass");
        tap(reset, R.string.reset_save);
        waitForToast(app.getString(R.string.InvalidEmail));
    }

    @Test
    public void resetRefusedByTheServerSaysWentWrongAndStopsLoading() {
        CodeConPassword reset = forgot(DEMO_EMAIL);
        // With this path listed in server.down, saving must show WentWrong and end the loading
        // shown by prgbar_loadData.
        server.down.add("api/User/ChangePassword");
        type(reset, R.id.pass_code, mailedCode());
        type(reset, R.id.newPassTxt, "newpass");
        tap(reset, R.string.reset_save);
        waitForWentWrong(reset.findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void forgotPasswordWithoutTheServerSaysWentWrongAndStopsLoading() {
        SignActivity sign = next(launch());
        tap(sign, R.string.sign_forgot);
        ForgotPasswordActivity forgot = next(sign);
        type(forgot, R.id.CodeEditTxt, DEMO_EMAIL);
        // Passes the endpoint, plus an action that sends the request and returns the loading bar,
        // to the shared WentWrong check.
        assertRefusedThenFailedSaysWentWrong("api/User/ForgetPassword", () -> {
            tap(forgot, R.string.forgot_send);
            return forgot.findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void forgotPasswordChecksTheEmail() {
        SignActivity sign = next(launch());
        tap(sign, R.string.sign_forgot);
        ForgotPasswordActivity forgot = next(sign);
        // "demo" is not an address, so it must be rejected locally with EmailRequired. A
        // well-formed but unknown address then goes to the server and must end in WentWrong with
        // no new screen.
        type(forgot, R.id.CodeEditTxt, "demo");
        tap(forgot, R.string.forgot_send);
        assertEquals(app.getString(R.string.EmailRequired), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.CodeEditTxt, "nobody@manzely.test");
        tap(forgot, R.string.forgot_send);
        waitForToast(app.getString(R.string.WentWrong));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void arabicAndLebanonAreStoredSentAndShown() throws Exception {
        // Choosing Arabic and Lebanon must put Arabic text on the map and store LangId and CityID
        // as 1, both in preferences and in the demo user's record on the server.
        PrefsActivity prefs = launchSignedIn();
        click(prefs, R.id.radArb);
        click(prefs, R.id.radLib);
        click(prefs, R.id.applyBtn);
        MapsActivity map = next(prefs);
        assertEquals("وكيل", ((TextView) map.findViewById(R.id.agentBtn)).getText().toString());
        assertEquals("1", Settings.getFromPreference(app, "LangId"));
        assertEquals("1", Settings.getFromPreference(app, "CityID"));
        assertEquals(1, demoUser().get("LangId").getAsInt());
        assertEquals(1, demoUser().get("CityID").getAsInt());
    }

    @Test
    public void arabicSurvivesARestart() throws Exception {
        PrefsActivity prefs = launchSignedIn();
        click(prefs, R.id.radArb);
        click(prefs, R.id.applyBtn);
        next(prefs);
        // A new process: MainApplication starts again and resets "LangId".
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new MainApplication(), app.getBaseContext());
        prefs = next(launch());
        // After LangId is reset, the preferences title must still be in Arabic and the Arabic
        // choice must still be checked.
        assertEquals("التفضيلات", ((TextView) prefs.findViewById(R.id.pref)).getText().toString());
        assertTrue(((RadioButton) prefs.findViewById(R.id.radArb)).isChecked());
    }

    @Test
    public void arabicMapRoutesPinsAndDrawer() throws Exception {
        PrefsActivity prefs = launchSignedIn();
        click(prefs, R.id.radArb);
        click(prefs, R.id.applyBtn);
        MapsActivity map = next(prefs);
        // The map's markers and click listener are read by reflection. The test waits for the pin
        // with the Arabic title, clicks it, and expects the rental details window and a working
        // Profile drawer entry.
        GoogleMap googleMap = field(map, "mMap");
        List<Marker> markers = field(googleMap, "markers");
        waitUntil(() -> markers.stream().anyMatch(m -> "للبيع".equals(m.getTitle())));
        Marker pin = markers.stream().filter(m -> "للبيع".equals(m.getTitle())).findFirst().get();
        ((GoogleMap.OnMarkerClickListener) field(googleMap, "markerClickListener")).onMarkerClick(pin);
        assertEquals(View.VISIBLE, map.findViewById(R.id.detailsWinRent).getVisibility());
        assertTrue(drawer(map, R.string.Profile) instanceof ProfileActivity);
    }

    /**
     * Opens sign-in from a fresh launch and submits the credentials without waiting for the reply,
     * so each caller waits or calls next itself.
     */
    private SignActivity signIn(String email, String pass) {
        SignActivity sign = next(launch());
        type(sign, R.id.usernameEditTxt, email);
        type(sign, R.id.PasswordEditTxt, pass);
        click(sign, R.id.signIn_inner);
        return sign;
    }

    private SignActivity signUp(String email, String pass, String repeat) {
        SignActivity sign = next(launch());
        // The tab switch must settle before the sign-up fields exist to be typed into. First and
        // last names are fixed, and only email and the two passwords vary.
        tap(sign, R.string.sign_up);
        settle();
        type(sign, R.id.firstnameEditTxt, "Nour");
        type(sign, R.id.lastnameEditTxt, "Adel");
        type(sign, R.id.emailEditTxt, email);
        type(sign, R.id.PasswordEditTxt, pass);
        type(sign, R.id.conPassETxt, repeat);
        click(sign, R.id.signUp_inner);
        return sign;
    }

    /**
     * Requests a reset for email and returns the CodeConPassword screen that follows the send.
     */
    private CodeConPassword forgot(String email) {
        SignActivity sign = next(launch());
        tap(sign, R.string.sign_forgot);
        ForgotPasswordActivity forgot = next(sign);
        type(forgot, R.id.CodeEditTxt, email);
        tap(forgot, R.string.forgot_send);
        return next(forgot);
    }

    /**
     * Takes the text after the last space of the newest mail as the code, so "Your code is 4821"
     * gives "4821". A mail ending in a space would give an empty code.
     */
    private String mailedCode() {
        String text = server.outbox.get(server.outbox.size() - 1).text;
        return text.substring(text.lastIndexOf(' ') + 1);
    }



}
