/*
 * Robolectric tests for the Settings screen, which is opened from the home map's drawer. They
 * check that language and notification choices are stored in preferences and reach the demo user
 * on the server. They also check that each link opens its screen and that back returns to the map,
 * and they cover the About shop tile and the privacy page loaded from assets.
 */
package com.jalvavio.manzely;

import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.AboutActivity;
import com.jalvavio.manzely.UI.Activities.EditProfileActivity;
import com.jalvavio.manzely.UI.Activities.FavAddsActivity;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.PrivacyActivity;
import com.jalvavio.manzely.UI.Activities.SettingsActivity;
import com.jalvavio.manzely.UI.Activities.ShopOnlineTest;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs: language, notifications, links, about and privacy. */
public class SettingsTest extends AppTest {

    @Test
    public void arabicIsStoredSentAndTheScreenComesBackInArabic() {
        SettingsActivity settings = drawer(home(), R.string.Settings);
        // Choosing Arabic starts Settings again, so next returns the new instance, and its labels
        // are now in Arabic.
        click(settings, R.id.radArb);
        SettingsActivity again = next(settings);
        RadioButton arabic = again.findViewById(R.id.radArb);
        assertEquals("العربية", arabic.getText().toString());
        assertTrue(arabic.isChecked());
        // The choice is stored locally as "1" and then reaches the server's demo user as LangId 1,
        // which happens asynchronously and is therefore awaited.
        assertEquals("1", Settings.getFromPreference(app, "LangId"));
        waitForToast("منزلي الآن بالعربية");
        waitUntil(() -> demoUser().get("LangId").getAsInt() == 1);
    }

    @Test
    public void languageTheServerRefusesSaysWentWrong() {
        SettingsActivity settings = drawer(home(), R.string.Settings);
        // A stale token is stored, so the server refuses the language change and the screen shows
        // its WentWrong message.
        Settings.saveInPreference(app, "Token", "stale");
        click(settings, R.id.radArb);
        waitForToast(app.getString(R.string.WentWrong));
    }

    @Test
    public void notificationsOffAndOnAreStoredSentAndShownAgain() {
        SettingsActivity settings = drawer(home(), R.string.Settings);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.noti_switch)).isChecked());
        // Switching off stores "2" under ALLOW_NOTI, while the server records AllowNotification as
        // 0.
        click(settings, R.id.noti_switch);
        assertEquals("2", Settings.getFromPreference(app, "ALLOW_NOTI"));
        waitUntil(() -> demoUser().get("AllowNotification").getAsInt() == 0);
        // Back leads to the map. Settings is then reopened from that map to check that the switch
        // shows the stored off state.
        settings.onBackPressed();
        SettingsActivity again = drawer(next(settings), R.string.Settings);
        assertFalse(((SwitchCompat) again.findViewById(R.id.noti_switch)).isChecked());
        click(again, R.id.noti_switch);
        waitUntil(() -> demoUser().get("AllowNotification").getAsInt() == 1);
    }

    @Test
    public void linksOpenTheirScreensAndBackGoesToTheMap() {
        SettingsActivity settings = drawer(home(), R.string.Settings);
        // Each link is tapped on the same Settings instance, and next returns the screen that each
        // tap started, one at a time.
        tap(settings, R.string.edit_profile);
        assertTrue(next(settings) instanceof EditProfileActivity);
        tap(settings, R.string.fav_ads);
        assertTrue(next(settings) instanceof FavAddsActivity);
        tap(settings, R.string.about);
        assertTrue(next(settings) instanceof AboutActivity);
        tap(settings, R.string.privacy_policy);
        assertTrue(next(settings) instanceof PrivacyActivity);
        settings.onBackPressed();
        assertTrue(next(settings) instanceof MapsActivity);
    }

    @Test
    public void aboutShopTileOpensTheShop() {
        // About's professional tiles are tested with the other hosts' in ProfessionalsTest.
        SettingsActivity settings = drawer(home(), R.string.Settings);
        tap(settings, R.string.about);
        AboutActivity about = next(settings);
        tap(about, R.string.ShopOnline);
        // The shop tile starts the activity class ShopOnlineTest.
        assertTrue(next(about) instanceof ShopOnlineTest);
    }

    @Test
    public void privacyShowsThePolicyPage() throws Exception {
        SettingsActivity settings = drawer(home(), R.string.Settings);
        tap(settings, R.string.privacy_policy);
        PrivacyActivity privacy = next(settings);
        WebView web = privacy.findViewById(R.id.webview);
        // The policy page is loaded from the app's assets, with a query string after the file
        // name.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/privacy_manzely.html?"));
        // Opening the asset throws if the file is not packaged, which proves that the loaded page
        // exists.
        privacy.getAssets().open("privacy_manzely.html").close();
    }

}
