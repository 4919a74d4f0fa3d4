/*
 * Shows an HTML page bundled in the app's assets inside a WebView with JavaScript and zoom
 * controls enabled. Around it are the shared full-width navigation drawer and the profile image
 * kept in a static field on ProfileActivity. The page URL carries a file query parameter built
 * from a path on external storage, plus a zoom fragment. The public methods that take a View serve
 * as click handlers that toggle the drawer or open the search, architect, interior designer,
 * engineer and shop screens.
 */
package com.jalvavio.manzely.UI.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PrivacyActivity extends BaseActivity {

    /**
     * Refreshed from ProfileActivity.profileImage in both onCreate and onResume, so a newly set
     * image appears when this screen returns to the front.
     */
    CircularImageView circularImageView;

    private List<House> houseList;
    private ListAdapter adapter;
    private RecyclerView recyclerView;

    // DrawerLayout
    DrawerLayout mDrawerLayout;
    // slide menu items
    ListView mDrawerList;

    TextView suggest;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_privacy);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }


        /////////////////////////////////////////Navigation Drawer//////////////////////////////////////

        // NAVIGATION DRAWER :
        // load slide menu items

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        /**define the width of the Drawer [package]*/
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // Makes the drawer layout as wide as the screen, so an opened drawer can cover all of it.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim leaves the page behind an open drawer undimmed.
        mDrawerLayout.setScrimColor (getResources ().getColor (android.R.color.transparent));
        fixMinDrawerMargin (mDrawerLayout);

        String[] labels = getResources().getStringArray(R.array.nav_drawer_items);
        int[] ids = {R.drawable.home, R.drawable.profile, R.drawable.shop_online, R.drawable.blog, R.drawable.recommend_me, R.drawable.notification, R.drawable.loanic, R.drawable.loanapp_sidemenu, R.drawable.setting};
        // Set the adapter for the list view
        NavDrawerListAdapter navAdapter = new NavDrawerListAdapter(PrivacyActivity.this, labels, ids);
        mDrawerList.setAdapter(navAdapter);

        //////////////////////////////////////////////////////////////////////////////////////////////
        Typeface.createFromAsset(this.getAssets(), "fonts/Karla-Regular.ttf");
        Typeface.createFromAsset(this.getAssets(), "fonts/Karla-Bold.ttf");

        // Only this file's path string is used, passed to the page as its file parameter; the file
        // itself is not opened here.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "test.pdf");

        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // These settings relax the cross-origin limits for pages loaded from file URLs, which
        // covers the asset page loaded below.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient());
        // The file path goes into the query string and "zoom=page-width" into the fragment, so the
        // page receives both through its URL.
        webView.loadUrl("file:///android_asset/privacy_manzely.html?file="+file.getAbsolutePath()+"#zoom=page-width");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closing the drawer on resume means that returning from a screen opened through the
        // drawer shows this one with the drawer shut.
        mDrawerLayout.closeDrawers();
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

    }

    public void goSearch (View view)
    {
        startActivity(new Intent(PrivacyActivity.this, SearchActivity.class));
    }

    public void overflow (View view)
    {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    //FIX MIN DRAWER MARGIN [package]:

    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // Uses reflection to set DrawerLayout's private mMinDrawerMargin to zero so the drawer
            // can span the full width; if this fails, the trace is printed and the default margin
            // is kept.
            Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f.setAccessible(true);
            f.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the three below take a View so a layout can bind them as onClick handlers;
     * each starts its screen without finishing this one.
     */
    public void mapArch(View view) {
        startActivity(new Intent(PrivacyActivity.this, ArchListActivity.class));
    }

    public void interiorDesignersMap(View view) {
        startActivity(new Intent(PrivacyActivity.this, InteriorDesignerListActivity.class));
    }

    public void EngineersMap(View view) {
        startActivity(new Intent(PrivacyActivity.this, EngineersListActivity.class));
    }

    public void goShop(View view) {
        startActivity(new Intent(PrivacyActivity.this,ShopOnlineTest.class));
    }
}
