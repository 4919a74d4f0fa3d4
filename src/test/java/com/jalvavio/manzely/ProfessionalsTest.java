/*
 * Checks the three professional families (architects, engineers, interior designers) through the
 * same path: a list screen, a row's details, a map of pins and the card a pin shows. family()
 * drives one whole family, given the tile label, the details class it must open and the expected
 * name; follow() taps a label and returns the started screen, and rowDetails() opens the second
 * row once it takes taps. Other tests cover the Find-a-professional tiles on each host screen,
 * empty and offline lists and maps, call and share permission results, and the Arabic names. A
 * stale saved token makes the server refuse, and a null active network stands for no connection.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Professionals: find a professional, then architects, engineers and interior designers as list, map and details. */
public class ProfessionalsTest extends AppTest {

    @Test
    public void architectsListMapAndDetails() {
        // The second row's expected name for each family is the one family() checks on its details
        // screen and its pin card.
        family(R.string.architects, ArchDetails.class, "Mona Farouk");
    }

    @Test
    public void engineersListMapAndDetails() {
        family(R.string.engineers, EngineersDetails.class, "Hany Adel");
    }

    @Test
    public void interiorDesignersListMapAndDetails() {
        family(R.string.interior_designers, InteriorDesignerDetails.class, "Nour Hassan");
    }

    @Test
    public void everyFindProfessionalTileOpensItsList() {
        // Settings, About, Privacy policy and Shop online must also offer the three professional
        // tiles.
        Activity suggest = drawer(home(), R.string.FindPro);
        Activity shop = follow(suggest, R.string.ShopOnline);
        Activity settings = drawer(suggest, R.string.Settings);
        // Each of the four host screens is checked for all three tiles and the list type each one
        // opens.
        for (Activity host : new Activity[]{suggest, follow(settings, R.string.about), follow(settings, R.string.privacy_policy), shop}) {
            assertTrue(follow(host, R.string.architects) instanceof ArchListActivity);
            assertTrue(follow(host, R.string.engineers) instanceof EngineersListActivity);
            assertTrue(follow(host, R.string.interior_designers) instanceof InteriorDesignerListActivity);
        }
    }

    @Test
    public void emptyListAndMapSayWhy() {
        Activity suggest = drawer(home(), R.string.FindPro);
        // A stale token makes the server refuse the list, so it stays empty and says WentWrong.
        Settings.saveInPreference(app, "Token", "stale");
        Activity list = follow(suggest, R.string.architects);
        waitForToast(app.getString(R.string.WentWrong));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Clears the first toast so the next wait needs a fresh WentWrong from the map.
        ShadowToast.reset();
        Activity map = follow(list, R.string.btn_map);
        waitForToast(app.getString(R.string.WentWrong));
        // With the refusal, mMap is never assigned.
        assertNull(field(map, "mMap"));
        // A null active network means no connection: both list and map must then say
        // No_Internet_Connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        follow(list, R.string.btn_list);
        waitForToast(app.getString(R.string.No_Internet_Connection));
        // Reset again so the map's own toast is waited for, not the list's.
        ShadowToast.reset();
        follow(list, R.string.btn_map);
        waitForToast(app.getString(R.string.No_Internet_Connection));
    }

    @Test
    public void mapTypeOnAnEmptyMapKeepsTheScreen() {
        Activity suggest = drawer(home(), R.string.FindPro);
        Settings.saveInPreference(app, "Token", "stale");
        // Only the architect and engineer maps are run through the type buttons here.
        for (int tile : new int[]{R.string.architects, R.string.engineers}) {
            Activity list = follow(suggest, tile);
            waitForToast(app.getString(R.string.WentWrong));
            ShadowToast.reset();
            Activity map = follow(list, R.string.btn_map);
            waitForToast(app.getString(R.string.WentWrong));
            // Switching to satellite and back with no map assigned must leave the screen open and
            // mMap still null.
            tap(map, R.string.btn_satellite);
            tap(map, R.string.btn_map);
            assertNull(field(map, "mMap"));
        }
    }

    @Test
    public void callAndShareWaitForPermission() {
        Activity details = rowDetails(follow(drawer(home(), R.string.FindPro), R.string.architects));
        tap(details, R.string.btn_call);
        // Request code 50 is the call permission and 100 the share permission; these codes are
        // passed back below.
        assertEquals(50, shadowOf(details).getLastRequestedPermission().requestCode);
        tap(details, R.string.Share);
        assertEquals(100, shadowOf(details).getLastRequestedPermission().requestCode);
        // Clears anything already started so the denied result can be shown to start nothing.
        shadowOf(details).clearNextStartedActivities();
        details.onRequestPermissionsResult(50, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(details).getNextStartedActivity());
        // Granted at app level as well as in the results delivered below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.onRequestPermissionsResult(50, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With code 50 granted the call starts; with code 100 granted the share chooser starts.
        assertEquals(Intent.ACTION_CALL, shadowOf(details).getNextStartedActivity().getAction());
        details.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
    }

    @Test
    public void interiorDesignerShareRefusedSaysGrantPermission() {
        Activity details = rowDetails(follow(drawer(home(), R.string.FindPro), R.string.interior_designers));
        tap(details, R.string.Share);
        // A denied share permission must toast grantPermission instead of sharing.
        details.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast(app.getString(R.string.grantPermission));
    }

    @Test
    public void arabicShowsArabicNames() {
        Activity prefs = launchSignedIn();
        // Chooses Arabic and applies it before entering the app, so all text comes in that
        // language.
        click(prefs, R.id.radArb);
        click(prefs, R.id.applyBtn);
        Activity list = follow(drawer(next(prefs), R.string.FindPro), R.string.architects);
        // The expected title is the Arabic text for the second architect row.
        assertEquals("\u0645\u0646\u0649 \u0641\u0627\u0631\u0648\u0642", text(rowDetails(list).getWindow().getDecorView(), R.id.title));
    }

    /** From the drawer's Find a professional: the tile's list, a row's details, then the map, a pin's card and its details. */
    private void family(int tile, Class<? extends Activity> detailsType, String name) {
        // Both permissions are held up front, so call and share start their intents at once
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = follow(drawer(home(), R.string.FindPro), tile);
        // The cast fails if the row opened a different details type than the family's.
        Activity details = detailsType.cast(rowDetails(list));
        assertEquals(name, text(details.getWindow().getDecorView(), R.id.title));
        GridView grid = details.findViewById(R.id.grid);
        // The grid is ready when it has two images and the second one holds a Glide-loaded
        // drawable.
        waitUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1)).getDrawable() instanceof GlideDrawable);
        tap(details, R.string.btn_call);
        // The professional's phone number from the test server, sent as a tel: URI.
        assertEquals("tel:+20 2 2345 6789", shadowOf(details).getNextStartedActivity().getDataString());
        tap(details, R.string.btn_sms);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(details).getNextStartedActivity().getAction());
        tap(details, R.string.Share);
        // The share is a chooser; the intent inside it must name the professional in its text.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(name));
        click(details, R.id.imgView);
        // The zoom popup is read from the private popupWindow field, then closed by its close
        // label.
        PopupWindow zoom = (PopupWindow) field(details, "popupWindow");
        assertTrue(zoom.isShowing());
        tap(zoom.getContentView(), details.getString(R.string.popup_close));
        assertFalse(zoom.isShowing());

        // The map is reached from the list's map button, and it is ready once mMap is assigned.
        Activity map = follow(list, R.string.btn_map);
        waitUntil(() -> field(map, "mMap") != null);
        GoogleMap google = (GoogleMap) field(map, "mMap");
        // Two pins, one per professional in the list, read from the map's markers field.
        List<Marker> pins = (List<Marker>) field(google, "markers");
        assertEquals(2, pins.size());
        ((GoogleMap.OnMarkerClickListener) field(google, "markerClickListener")).onMarkerClick(pins.get(1));
        View card = map.findViewById(R.id.detailsWinRent);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(name, text(card, R.id.title));
        // The card's thumbnail loads on its own, so it is waited for before the card is tapped.
        waitUntil(() -> ((ImageView) card.findViewById(R.id.thumbnail)).getDrawable() != null);
        card.performClick();
        // Tapping the card must open the same details type with the same name.
        assertEquals(name, text(detailsType.cast(next(map)).getWindow().getDecorView(), R.id.title));
    }

    /** Taps what is labelled so and opens the screen it starts. */
    private Activity follow(Activity from, int label) {
        tap(from, label);
        // next(from) is the screen the tap started.
        return next(from);
    }

    /** Waits for the list's two rows to take taps, and opens the second one's details. */
    private Activity rowDetails(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The second row is ready only when both rows exist and it is enabled.
        waitUntil(() -> rows.getChildCount() == 2 && rows.getChildAt(1).isEnabled());
        rows.getChildAt(1).performClick();
        return next(list);
    }

    private static String text(View root, int id) {
        // The view with that ID must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
