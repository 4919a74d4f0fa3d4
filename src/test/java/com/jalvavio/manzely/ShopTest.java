/*
 * Robolectric tests for the online shop, which is reached from the home map's drawer through a
 * shop tile. Helpers open the shop, an ad, or a category, each waiting for server data. titles
 * reads product names from the grid cells that are laid out. The h800dp qualifier makes the screen
 * tall enough for the grid rows to be drawn, and later assertions depend on those rows. Failure
 * cases go through AppTest's assertRefusedThenFailedSaysWentWrong, which receives the endpoint and
 * an action that triggers the load and returns the progress bar to check.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.manzely.UI.Activities.CategoryDetails;
import com.jalvavio.manzely.UI.Activities.ProductDetails;
import com.jalvavio.manzely.UI.Activities.ShopOnline;
import com.jalvavio.manzely.UI.Activities.SliderAddDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop jobs: the shop home, an ad's details, a category's products and a product's details, on a
 * phone tall enough to show a category's first two grid rows.
 */
@Config(qualifiers = "h800dp")
public class ShopTest extends AppTest {

    @Test
    public void shopShowsAdsCategoriesAndFeaturedProducts() {
        ShopOnline shop = shop();
        ViewPager pager = shop.findViewById(R.id.pager1);
        // The shop is ready once five featured products are shown and the first ad page has its
        // picture.
        waitUntil(() -> titles(shop).size() == 5 && loaded(pager.getChildAt(0)));
        assertEquals(Arrays.asList("Oak double bed", "King size bed", "Dining table for six", "Corner sofa", "Floor lamp"), titles(shop));
        assertEquals(2, pager.getAdapter().getCount());
        // The category strip is a static field on ShopOnline, and its first tile is labelled Beds.
        assertEquals(shop.getString(R.string.Beds), ((TextView) ShopOnline.recyclerView.getChildAt(0).findViewById(R.id.txtview)).getText().toString());
    }

    @Test
    public void shopOfflineTellsNoConnection() {
        Activity tiles = drawer(home(), R.string.ShopOnline);
        // The network is dropped after the tiles screen is open but before the shop is tapped, so
        // only the shop's own load sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(tiles, R.string.ShopOnline);
        next(tiles);
        waitForToast(app.getString(R.string.No_Internet_Connection));
    }

    @Test
    public void refusedOrFailedShopSaysSoAndStopsTheSpinner() {
        Activity tiles = drawer(home(), R.string.ShopOnline);
        assertRefusedThenFailedSaysWentWrong("api/ShopOnline/GetShopOnlineHomeScreen", () -> {
            tap(tiles, R.string.ShopOnline);
            return next(tiles).findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void leavingTheShopStopsItsAdTimer() {
        Activity tiles = drawer(home(), R.string.ShopOnline);
        // Threads that already exist are recorded, so only threads started by the shop are counted
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        tap(tiles, R.string.ShopOnline);
        // The shop is built through a controller from the intent that the tap started, so the test
        // can drive its lifecycle.
        ActivityController<ShopOnline> shop = Robolectric.buildActivity(ShopOnline.class, shadowOf(tiles).getNextStartedActivity()).setup();
        waitUntil(() -> titles(shop.get()).size() == 5);
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // java.util.Timer names its threads "Timer-" followed by a number, so filtering on that
        // prefix finds the ad timer.
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        // Once the shop is paused, stopped and destroyed, its single timer thread must end.
        shop.pause().stop().destroy();
        waitUntil(() -> !timers.get(0).isAlive());
    }

    @Test
    public void adOpensItsDetailsFromTheServer() {
        SliderAddDetails ad = ad();
        assertEquals("650.0", ad.price.getText().toString());
        assertEquals("Beds", ad.type.getText().toString());
    }

    @Test
    public void aSecondTapWithinASecondOpensNoSecondAd() {
        ShopOnline shop = shop();
        View page = loadedAd(shop);
        page.performClick();
        // The second click comes straight after the first and starts nothing. next takes the first
        // screen that was started, and the queue is then empty.
        page.performClick();
        assertTrue(next(shop) instanceof SliderAddDetails);
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void adDetailsCallAfterPermissionTextShareAndZoom() {
        SliderAddDetails ad = ad();
        tap(ad, R.string.btn_call);
        // Without the permission, the call button first asks for it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(ad).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted and the result is fed back to the activity, which then places
        // the call to the ad's number.
        ad.onRequestPermissionsResult(50, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PERMISSION_GRANTED});
        Intent call = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+20 2 2345 6789", call.getAction() + " " + call.getData());
        tap(ad, R.string.btn_sms);
        // The text uses an smsto: URI with the phone number encoded.
        assertEquals("smsto:" + Uri.encode("+20 2 2345 6789"), shadowOf(ad).getNextStartedActivity().getDataString());
        tap(ad, R.string.Share);
        // Share opens a chooser, whose wrapped intent carries the text.
        Intent share = shadowOf(ad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("name : Oak double bed __  Phone : +20 2 2345 6789", share.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the picture opens a popup, and its close button dismisses it.
        click(ad, R.id.imgView);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), ad.getString(R.string.popup_close));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void categoryListsItsProductsByPrice() {
        CategoryDetails beds = category(0);
        waitUntil(() -> titles(beds).size() == 3);
        // Without any sort chosen, the products come in this order: Bunk bed, Oak double bed, then
        // King size bed.
        assertEquals(Arrays.asList("Bunk bed", "Oak double bed", "King size bed"), titles(beds));
    }

    @Test
    public void categorySortsByNameAndByDate() {
        CategoryDetails beds = category(0);
        waitUntil(() -> titles(beds).size() == 3);
        tap(beds, R.string.sort_a_z);
        waitUntil(() -> titles(beds).equals(Arrays.asList("Bunk bed", "King size bed", "Oak double bed")));
        tap(beds, R.string.sort_date);
        // Sorting by date gives the same order as the first load for these three products.
        waitUntil(() -> titles(beds).equals(Arrays.asList("Bunk bed", "Oak double bed", "King size bed")));
    }

    @Test
    public void emptyCategoryTellsNoProducts() {
        // The category at strip position 5 has no products.
        category(5);
        waitForToast(app.getString(R.string.No_Products));
    }

    @Test
    public void categoryWhenTheServerFailsSaysWentWrongAndStopsLoading() {
        CategoryDetails beds = category(0);
        waitUntil(() -> titles(beds).size() == 3);
        assertRefusedThenFailedSaysWentWrong("api/ShopOnline/GetAllShopOnlineByCategory", () -> {
            // Sorting reloads the category from the server, so the failure is triggered by the
            // sort tap.
            tap(beds, R.string.sort_a_z);
            return beds.findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void categoryShareWithoutAPictureSharesTheText() {
        // Storage permission is granted, so what is tested is the absence of a picture, not a
        // missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CategoryDetails beds = category(0);
        tap(beds, R.string.Share);
        Intent share = shadowOf(beds).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // With no picture, the shared intent is plain text with no attached stream.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void productCellOpensItsDetails() {
        ShopOnline shop = shop();
        GridView grid = shop.findViewById(R.id.grid);
        // Grid cells must exist and be enabled before a click opens anything.
        waitUntil(() -> grid.getChildCount() > 0 && grid.getChildAt(0).isEnabled());
        grid.getChildAt(0).performClick();
        ProductDetails product = next(shop);
        assertEquals("Oak double bed 650.0 Downtown, Cairo Beds", product.title.getText() + " " + product.price.getText() + " "
                + product.address.getText() + " " + product.type.getText());
        assertEquals("Oak double bed in good condition, delivered to your door.", product.description.getText().toString());
    }

    private ShopOnline shop() {
        Activity tiles = drawer(home(), R.string.ShopOnline);
        tap(tiles, R.string.ShopOnline);
        return next(tiles);
    }

    private SliderAddDetails ad() {
        ShopOnline shop = shop();
        loadedAd(shop).performClick();
        SliderAddDetails ad = next(shop);
        // The details arrive from the server after the screen opens, so the test waits for the
        // title.
        waitUntil(() -> "Oak double bed".contentEquals(ad.title.getText()));
        return ad;
    }

    /** Swipes the category strip to the category and taps it. */
    private CategoryDetails category(int position) {
        ShopOnline shop = shop();
        // The strip is scrolled and then settled so that the tile is laid out before it is found
        // by its label, which comes from the catNames array at the same position.
        ShopOnline.recyclerView.scrollToPosition(position);
        settle();
        tap(ShopOnline.recyclerView, shop.getResources().getStringArray(R.array.catNames)[position]);
        return next(shop);
    }

    /** The first ad page, once its picture has come. */
    private View loadedAd(ShopOnline shop) {
        ViewPager pager = shop.findViewById(R.id.pager1);
        waitUntil(() -> loaded(pager.getChildAt(0)));
        return pager.getChildAt(0);
    }

    private static boolean loaded(View page) {
        // The page is null until the pager creates it, and its image has no drawable until the
        // picture loads.
        return page != null && ((ImageView) page.findViewById(R.id.image)).getDrawable() != null;
    }

    /** The product titles the grid shows, in order. */
    private static List<String> titles(Activity activity) {
        // Only the cells that the grid has laid out are read, so the result depends on how tall
        // the screen is.
        GridView grid = activity.findViewById(R.id.grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }
}
