/*
 * Checks the property screens: pins and venues on the map, the same properties as a list, the
 * details screen with call, SMS, share and zoom, liking from the card and the list, and the side
 * drawer. The tests drive the map through the GoogleMap's fields read by reflection, such as its
 * marker list, marker listener, map type and camera target, and through the place picker's result.
 * ask() queries the test server over HTTP as user 1 to check what the app sent, such as favourites
 * and viewed properties. Pins are told from venue markers by their tag, and waits on pin counts,
 * rows and toasts keep each step in step with the server's answers.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.Activities.BlogActivity;
import com.jalvavio.manzely.UI.Activities.ListActivity;
import com.jalvavio.manzely.UI.Activities.LoanApp;
import com.jalvavio.manzely.UI.Activities.LoanCalculator;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.NotiActivity;
import com.jalvavio.manzely.UI.Activities.ProfileActivity;
import com.jalvavio.manzely.UI.Activities.SettingsActivity;
import com.jalvavio.manzely.UI.Activities.ShopOnlineTest;
import com.jalvavio.manzely.UI.Activities.SuggestMe;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Property jobs: homes on the map and the list, their details, likes and the side drawer. */
public class PropertyTest extends AppTest {

    /**
     * Query suffix for user 1 on direct calls to the server.
     */
    private static final String ME = "userId=1&userToken=demo-token-1";

    // Job 1: properties on the map

    @Test
    public void mapShowsNearbyPinsAndVenues() {
        MapsActivity map = home();
        // Five property pins among eleven markers, so six are venue markers with no tag.
        waitUntil(() -> pins(map).size() == 5 && markers(map).size() == 11);
        // Sorted, the five property pins are two for rent, two for sale and one sold.
        assertEquals("[For rent, For rent, For sale, For sale, Sold]", sorted(pins(map)));
        // A venue's icon is read by reflection from the marker's icon resource.
        assertEquals(R.drawable.mall, icon(marker(map, "Zamalek Mall")));
        assertEquals(R.drawable.college, icon(marker(map, "Cairo Arts College")));
    }

    @Test
    public void tappingPinsFillsTheirCards() {
        MapsActivity map = pinned();
        tapPin(map, "For rent");
        assertEquals(View.VISIBLE, map.findViewById(R.id.detailsWinRent).getVisibility());
        assertEquals("Quiet flat in Maadi", text(map, R.id.titleRent));
        assertEquals("For rent", text(map, R.id.rentOrSaleTxt));
        // The card's picture loads after the card shows, so it is waited for.
        waitUntil(() -> ((ImageView) map.findViewById(R.id.imageView3)).getDrawable() != null);

        tapPin(map, "Sold");
        assertEquals(View.VISIBLE, map.findViewById(R.id.detailsWinSold).getVisibility());
        // The sold card replaces the rent card, and the rent card's text stays as it was.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.detailsWinRent).getVisibility());
        assertEquals("Penthouse in Heliopolis", text(map, R.id.title));
        // The sold card's way text reads For sale, not Sold.
        assertEquals("For sale", text(map, R.id.soldRentOrSaleTxt));
        assertEquals("For rent", text(map, R.id.rentOrSaleTxt));
    }

    @Test
    public void tabsReloadPinsAndAgentIsNotAvailable() {
        MapsActivity map = pinned();
        tap(map, R.string.tab_buy);
        // settle lets the tab's reload finish before the pins are read.
        settle();
        assertEquals("[For sale, For sale, Sold]", sorted(pins(map)));
        tap(map, R.string.tab_rent);
        settle();
        assertEquals("[For rent, For rent]", sorted(pins(map)));
        tap(map, R.string.tab_all);
        settle();
        assertEquals(5, pins(map).size());
        tap(map, R.string.tab_agent);
        waitForToast(map.getString(R.string.Not_Available_For_Now));
        // The agent tab only toasts; the five pins from the all tab stay.
        assertEquals(5, pins(map).size());
    }

    @Test
    public void tabTappedBeforeTheLastAnswerCameLeavesOnlyItsPins() {
        MapsActivity map = pinned();
        // While the server's monitor is held, both tab taps are handled on the main looper before
        // either answer can arrive.
        synchronized (server) {
            tap(map, R.string.tab_buy);
            shadowOf(getMainLooper()).idle();
            tap(map, R.string.tab_rent);
            shadowOf(getMainLooper()).idle();
        }
        // After release, the buy answer may arrive after the rent one; settle lets any late one
        // land before the check.
        waitUntil(() -> pins(map).contains("For rent"));
        settle();
        // Only the last tapped tab's pins may remain, so a late buy answer must not add its pins.
        assertEquals("[For rent, For rent]", sorted(pins(map)));
    }

    @Test
    public void mapAndSatelliteSetTheMapType() {
        MapsActivity map = pinned();
        tap(map, R.string.btn_satellite);
        // The satellite button sets the hybrid map type, and the map button sets it back to
        // normal.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, (int) field(field(map, "mMap"), "mapType"));
        tap(map, R.string.btn_map);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, (int) field(field(map, "mMap"), "mapType"));
    }

    @Test
    public void searchBoxRecentresOnThePlaceAndReloads() {
        MapsActivity map = pinned();
        pickPlace(map, "Achrafieh", 33.8886, 35.5196);
        // The reload is done when five pins exist and a venue near the new place shows.
        waitUntil(() -> pins(map).size() == 5 && marker(map, "Achrafieh Grill") != null);
        assertEquals("Achrafieh", text(map, R.id.searchEditText));
        // The camera target must be the picked latitude to within 1e-9.
        assertEquals(33.8886, ((LatLng) field(field(map, "mMap"), "cameraTarget")).latitude, 1e-9);
        // Venues around the old place are gone after the reload.
        assertNull(marker(map, "Zamalek Mall"));
    }

    @Test
    public void placePickedBeforeAnyLocationFixLoadsAroundThePlace() {
        // No fix yet: the location permission is still being asked.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity map = home();
        // settle lets the permission request go out before the place is picked.
        settle();
        pickPlace(map, "Achrafieh", 33.8886, 35.5196);
        waitUntil(() -> pins(map).size() == 5 && marker(map, "Achrafieh Grill") != null);
    }

    @Test
    public void placeWithNoHomesShowsNoPropertiesOnMapAndList() {
        MapsActivity map = pinned();
        // The server has no homes near this point.
        pickPlace(map, "Open sea", 35.0, 20.0);
        waitForToast(map.getString(R.string.No_Properties));
        assertTrue(pins(map).isEmpty());
        ShadowToast.reset();
        tap(map, R.string.btn_list);
        ListActivity list = next(map);
        waitForToast(map.getString(R.string.No_Properties));
        // With no properties, the list is given no adapter at all.
        assertNull(((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void deniedLocationShowsMustAllowLocation() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity map = home();
        settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        // The denied result is sent back with the same code and permissions the map asked with.
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast(map.getString(R.string.must_allow_location));
        // Without location the map finishes after its toast.
        assertTrue(map.isFinishing());
    }

    // Job 2: the same properties as a list

    @Test
    public void listShowsThePropertiesWithTabs() {
        ListActivity list = list();
        assertEquals("Nile view apartment in Zamalek", text(row(list, 0), R.id.title));
        tap(list, R.string.tab_rent);
        // row(list, 0) must be bound as well as counted before its title is read.
        waitUntil(() -> rows(list) == 2 && row(list, 0) != null);
        assertEquals("Quiet flat in Maadi", text(row(list, 0), R.id.title));
        tap(list, R.string.tab_buy);
        // The buy tab has three rows, matching the three for-sale and sold pins.
        waitUntil(() -> rows(list) == 3);
        tap(list, R.string.tab_agent);
        waitForToast(list.getString(R.string.Not_Available_For_Now));
    }

    // Job 3: property details

    @Test
    public void pinCardOpensDetailsAfterTheViewIsRecorded() {
        AddDetails details = detailsFromPin();
        assertViewedDetails(details, "Quiet flat in Maadi", "For rent");
        // The address comes with the rent property's details.
        assertEquals("Road 9, Maadi, Cairo", text(details, R.id.addressTxt));
    }

    @Test
    public void listRowOpensDetailsAfterTheViewIsRecorded() {
        ListActivity list = list();
        View row = row(list, 0);
        // The thumbnail takes taps only once enabled.
        waitUntil(() -> row.findViewById(R.id.thumbnail).isEnabled());
        row.findViewById(R.id.thumbnail).performClick();
        AddDetails details = next(list);
        assertViewedDetails(details, "Nile view apartment in Zamalek", "For sale");
    }

    @Test
    public void listRowRefusedViewCanBeTappedAgain() {
        ListActivity list = list();
        View thumbnail = row(list, 0).findViewById(R.id.thumbnail);
        // Waits for the thumbnail to take taps before the server starts refusing.
        waitUntil(thumbnail::isEnabled);
        server.down.add("api/Properties/AddUserViewedProperty");
        // With the view call refused, no details may open, and the thumbnail must take taps again.
        thumbnail.performClick();
        waitUntil(thumbnail::isEnabled);
        server.down.remove("api/Properties/AddUserViewedProperty");
        // The second tap, with the server back, opens the details.
        thumbnail.performClick();
        assertEquals("Nile view apartment in Zamalek", text(next(list), R.id.title));
    }

    @Test
    public void detailsCallSmsShareAndZoom() {
        // Both permissions are held, so call and share start at once.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddDetails details = detailsFromPin();
        tap(details, R.string.btn_call);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+20 2 2345 6789", call.getDataString());
        tap(details, R.string.btn_sms);
        // The SMS number is URI-encoded after smsto:, unlike the tel: URI above.
        assertEquals("smsto:" + Uri.encode("+20 2 2345 6789"), shadowOf(details).getNextStartedActivity().getDataString());
        tap(details, R.string.Share);
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share sends a JPEG stream, wrapped in a chooser under EXTRA_INTENT.
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(details, R.id.imgView);
        // The zoom popup is read as the latest popup the app showed.
        PopupWindow zoom = shadowOf(app).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        tap(zoom.getContentView(), details.getString(R.string.popup_close));
        assertFalse(zoom.isShowing());
    }

    @Test
    public void callAsksForThePhonePermissionFirst() {
        AddDetails details = detailsFromPin();
        tap(details, R.string.btn_call);
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Clears started activities so the denied result can be shown to start nothing.
        shadowOf(details).clearNextStartedActivities();
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(details).getNextStartedActivity());
        // A granted result for the same request then starts the call.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(details).getNextStartedActivity().getAction());
    }

    // Job 4: like and unlike

    @Test
    public void heartOnTheMapCardFollowsTheServer() {
        MapsActivity map = pinned();
        tapPin(map, "For rent");
        click(map, R.id.likeBtn);
        // The heart follows the server's answer, and a direct query confirms the favourite is
        // stored.
        waitUntil(() -> heart(map.findViewById(R.id.likeBtn)) == R.drawable.likeon);
        assertTrue(ask("api/Properties/GetAllFavourits?FavouriteTypeID=1&" + ME).contains("Quiet flat in Maadi"));
        click(map, R.id.likeBtn);
        // A second tap unlikes, and the favourite is gone from the server.
        waitUntil(() -> heart(map.findViewById(R.id.likeBtn)) == R.drawable.likeoff);
        assertFalse(ask("api/Properties/GetAllFavourits?FavouriteTypeID=1&" + ME).contains("Quiet flat in Maadi"));
    }

    @Test
    public void heartOnAListRowFollowsTheServer() {
        ListActivity list = list();
        View heart = row(list, 0).findViewById(R.id.likeBtn);
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeon);
        assertTrue(ask("api/Properties/GetAllFavourits?FavouriteTypeID=1&" + ME).contains("Nile view apartment in Zamalek"));
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeoff);
        // "[]" means no favourites at all remain for user 1 after the unlike.
        assertEquals("[]", ask("api/Properties/GetAllFavourits?FavouriteTypeID=1&" + ME));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void eachListRowHeartFollowsItsOwnProperty() {
        ListActivity list = list();
        View first = row(list, 0).findViewById(R.id.likeBtn), second = row(list, 1).findViewById(R.id.likeBtn);
        assertEachHeartFollowsItsOwnItem(first, second);
    }

    @Test
    public void listRowHeartRefusedByTheServerLikesOnTheNextTap() {
        ListActivity list = list();
        View heart = row(list, 0).findViewById(R.id.likeBtn);
        // The helper refuses the first like and expects the next tap to like.
        assertRefusedLikeLikesOnTheNextTap(heart);
        assertTrue(ask("api/Properties/GetAllFavourits?FavouriteTypeID=1&" + ME).contains("Nile view apartment in Zamalek"));
    }

    @Test
    public void refusedSessionOpensNoDetailsAndKeepsTheHeart() {
        MapsActivity map = pinned();
        tapPin(map, "For rent");
        // The card must take taps before the session is spoiled.
        waitUntil(() -> map.findViewById(R.id.detailsWinRent).isEnabled());
        // An expired token makes the server refuse both opening the details and the like.
        Settings.saveInPreference(app, "Token", "expired");
        click(map, R.id.detailsWinRent);
        waitForToast(map.getString(R.string.WentWrong));
        assertNull(shadowOf(map).getNextStartedActivity());
        ShadowToast.reset();
        click(map, R.id.likeBtn);
        waitForToast(map.getString(R.string.WentWrong));
        // The refused like must leave the heart off.
        assertEquals(R.drawable.likeoff, heart(map.findViewById(R.id.likeBtn)));
    }

    // Job 5: the side drawer

    @Test
    public void drawerOpensEachScreenFromTheMapAndTheList() {
        MapsActivity map = pinned();
        drawerOpensAll(map);
        tap(map, R.string.btn_list);
        // The same nine entries are checked from the list screen.
        drawerOpensAll(next(map));
    }

    private void drawerOpensAll(Activity from) {
        // titles and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] titles = {R.string.Home, R.string.Profile, R.string.ShopOnline, R.string.blog, R.string.FindPro,
                R.string.Notifications, R.string.Loan_Calculator, R.string.Loan, R.string.Settings};
        Class<?>[] screens = {MapsActivity.class, ProfileActivity.class, ShopOnlineTest.class, BlogActivity.class, SuggestMe.class,
                NotiActivity.class, LoanCalculator.class, LoanApp.class, SettingsActivity.class};
        for (int i = 0; i < titles.length; i++) {
            // Each entry must open exactly that activity class, not a subclass.
            assertEquals(screens[i], drawer(from, titles[i]).getClass());
        }
    }

    // Helpers

    /** The map once its first pins are on. */
    private MapsActivity pinned() {
        MapsActivity map = home();
        // Five pins show that the first load has finished.
        waitUntil(() -> pins(map).size() == 5);
        return map;
    }

    private ListActivity list() {
        MapsActivity map = pinned();
        tap(map, R.string.btn_list);
        ListActivity list = next(map);
        // The list is ready when its five rows are counted and the first is bound.
        waitUntil(() -> rows(list) == 5 && row(list, 0) != null);
        return list;
    }

    private AddDetails detailsFromPin() {
        MapsActivity map = pinned();
        tapPin(map, "For rent");
        // The card takes taps only once enabled.
        waitUntil(() -> map.findViewById(R.id.detailsWinRent).isEnabled());
        click(map, R.id.detailsWinRent);
        return next(map);
    }

    /** Puts a place in the search box's autocomplete result, as the picker answers. */
    private void pickPlace(MapsActivity map, String name, double lat, double lng) {
        click(map, R.id.searchEditText);
        Intent picker = shadowOf(map).getNextStartedActivityForResult().intent;
        // The picker must be limited to Egypt.
        assertEquals("EG", picker.getStringExtra("country"));
        // The result extras carry the place's name, latitude and longitude, as the map reads them.
        shadowOf(map).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("place_name", name).putExtra("place_lat", lat).putExtra("place_lng", lng));
    }

    private static int rows(ListActivity list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        // 0 when no adapter is set, as with no properties.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View row(ListActivity list, int i) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(i);
        // null while the position has no bound view.
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String ask(String path) {
        // Queries the server directly, around the app, under its MazelyAPI/ path.
        try (InputStream in = new URL(server.url() + "MazelyAPI/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any I/O failure fails the test with its cause.
            throw new AssertionError(e);
        }
    }



    /** Titles of the property pins: those that carry a tag into the property list. */
    private static List<String> pins(MapsActivity map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(map))
            if (m.getTag() != null) titles.add(m.getTitle());
        return titles;
    }

    private static String sorted(List<String> list) {
        // Sorts the list in place; pins() builds a new list on each call.
        Collections.sort(list);
        return list.toString();
    }

    private static Marker marker(MapsActivity map, String title) {
        for (Marker m : markers(map))
            if (title.equals(m.getTitle())) return m;
        // null when no marker has that title.
        return null;
    }

    private static int icon(Marker marker) {
        // The marker's icon resource ID, read by reflection through two private fields.
        return (int) field(field(marker, "icon"), "resourceId");
    }

    /** Taps the first pin with that title, through the listener the map calls. */
    private static void tapPin(MapsActivity map, String title) {
        ((GoogleMap.OnMarkerClickListener) field(field(map, "mMap"), "markerClickListener")).onMarkerClick(marker(map, title));
    }

    /** Details opened once the view is recorded: the property's title, offered way and picture. */
    private void assertViewedDetails(AddDetails details, String title, String way) {
        // The view must already be on the server when the details are shown.
        assertTrue(ask("api/Properties/GetAllViewedProperties?" + ME).contains(title));
        assertEquals(title, text(details, R.id.title));
        assertEquals(way, text(details, R.id.rentOrSaleTxt));
        // A background on the image view shows the picture was set.
        assertNotNull(details.findViewById(R.id.imgView).getBackground());
    }
}
