/*
 * Shows a scrollable list of properties and lets the user switch between All, Buy and Rent
 * listings with tab-like buttons. Each of those buttons restyles the button row, sets
 * PropertyOfferedWayID and calls getPlaces. getPlaces reads the stored user id and token plus
 * optional lat and lon intent extras and, when a connection is available, starts a
 * PropertiesListDataLoader with them. onFinishDataLoading then refills houseList, which the
 * adapter shares, and attaches the adapter. A full-width navigation drawer is built in onCreate
 * and toggled by overflow, and the avatar is copied from ProfileActivity's static profileImage on
 * create and on every resume.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.PropertiesListDataLoader;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

    /**
     * Public and static, so it can be reached without an instance; it is reassigned to the new
     * view on every onCreate.
     */
    public static RecyclerView recyclerView;

    //Recycle View
    private ListAdapter adapter;
    /**
     * Backing list shared with adapter: it is created once in onCreate and afterwards only cleared
     * and refilled, never replaced, so the adapter always sees the current rows.
     */
    private List<PropertiesResponse> houseList;
    static Context context;

    int userId;
    String userToken;
    public PropertiesResponse property;
    /**
     * PropertyOfferedWayID is the filter passed to each load; the buttons set it to 1, 2, 4 or 5,
     * and it must be assigned before getPlaces runs because getPlaces reads it.
     */
    public int propertyId, FavouriteID, FavouriteTypeID, PropertyOfferedWayID;

    ProgressBar progressBarLoading;


    //Navigation Drawer
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    CircularImageView circularImageView;

    public CustomBtn allBtn, buyBtn, rentBtn, agentBtn;
    ImageView allImg, buyImg, rentImg;
    Typeface font1, font2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if (ProfileActivity.profileImage != null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);


        houseList = new ArrayList<>();
        // The adapter is built here but is only attached to the RecyclerView once a non-empty
        // result arrives in onFinishDataLoading.
        adapter = new ListAdapter(this, houseList);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // Forcing the drawer layout to the full screen width, together with the zero margin set
        // below, lets the opened drawer cover the whole screen.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));//Transparent scrim so the screen behind the open drawer is not dimmed
        fixMinDrawerMargin(mDrawerLayout);


        //Navigation drawer menu items
        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // nav drawer icons from resources
        int[] navMenuIcons = {R.drawable.home,
                R.drawable.profile,
                R.drawable.shop_online,
                R.drawable.blog,
                R.drawable.recommend_me,
                R.drawable.notification,
                R.drawable.loanic,
                R.drawable.loanapp_sidemenu,
                R.drawable.setting
        };
        NavDrawerListAdapter navAdapter = new NavDrawerListAdapter(this,
                navMenuTitles,
                navMenuIcons);
        mDrawerList.setAdapter(navAdapter);


        //initial Script
        allBtn = (CustomBtn) findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) findViewById(R.id.agentBtn);

        font1 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        allImg = (ImageView) findViewById(R.id.allImg);
        buyImg = (ImageView) findViewById(R.id.buyImg);
        rentImg = (ImageView) findViewById(R.id.rentImg);

        // This initial styling matches what AllBtn applies, so the screen opens with the All
        // filter selected.
        allImg.setImageResource(R.drawable.allhome_on);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_off);

        allBtn.setBackgroundResource(R.color.white);
        buyBtn.setBackgroundResource(R.color.white);
        rentBtn.setBackgroundResource(R.color.white);
        // Agent starts on a white background like the others; AgentBtn is the only handler that
        // changes these backgrounds.
        agentBtn.setBackgroundResource(R.color.white);

        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));


        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        // Starts on filter 1, the same value AllBtn uses, and loads the first list immediately.
        PropertyOfferedWayID = 1;
        getPlaces();


    }


    /**
     * Reloads the list for the current PropertyOfferedWayID. Each button press runs this again,
     * and the result comes back through onFinishDataLoading.
     */
    public void getPlaces() {

        String mAPIDataUrl = Settings.getUrlHeader(ListActivity.this);

        TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The user id is stored as a string preference and parsed to an int here.
        userId = Integer.parseInt(Settings.getFromPreference(ListActivity.this, "UserId"));
        userToken = Settings.getFromPreference(ListActivity.this, "Token");

        double lat;
        double lon;
        // 0 is used when no location was passed in the intent
        lat = 0;
        lon = 0;

        // Both extras must be present and non-empty, otherwise both coordinates stay 0. For
        // example, lat "30.1" with an empty lon leaves lat and lon at 0, 0.
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lon")) {
            if (!getIntent().getStringExtra("lat").isEmpty() && !getIntent().getStringExtra("lon").isEmpty()) {
                lat = Double.parseDouble(getIntent().getStringExtra("lat"));
                lon = Double.parseDouble(getIntent().getStringExtra("lon"));
            }
        }


        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)) {
            // The spinner is shown before the loader starts and is hidden again in
            // onFinishDataLoading.
            progressBarLoading.setVisibility(View.VISIBLE);
            PropertiesListDataLoader loadPropertiesList = new PropertiesListDataLoader(this, mAPIDataUrl, userToken, userId, PropertyOfferedWayID, lat, lon);
            loadPropertiesList.execute();
        } else {
            // Offline: no load is started, so the rows from the previous filter stay on screen.
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(ListActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the loaded properties. A null list is reported as an error, an empty list clears the
     * view, and any other list replaces houseList's contents.
     */
    public void onFinishDataLoading(ArrayList<PropertiesResponse> resultsList) {
        progressBarLoading.setVisibility(View.GONE);
        if (resultsList != null) {
            if (resultsList.size() > 0) {
                houseList.clear();
                houseList.addAll(resultsList);
                // The adapter is set again each time because an earlier empty result may have
                // detached it.
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // Detaching the adapter blanks the view, while houseList still holds the rows of
                // the previous load.
                recyclerView.setAdapter(null);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Null is shown as a generic error, and the rows already displayed are left in place.
            Toast.makeText(ListActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another screen closes the drawer, redraws the rows and refreshes the
        // avatar, which may have changed meanwhile.
        mDrawerLayout.closeDrawers();
        adapter.notifyDataSetChanged();

        if (ProfileActivity.profileImage != null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
    }

    /**
     * Opens the drawer if it is closed and closes it if it is open.
     */
    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Uses reflection to set DrawerLayout's private mMinDrawerMargin to 0 so the drawer can reach
     * the screen edge. Any failure, such as the field not existing, is only printed, and the
     * layout keeps its default margin.
     */
    public static void fixMinDrawerMargin(DrawerLayout d) {
        try {
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);

            mDragger.set(d, 0);
            // Asks for a new layout pass so the changed margin is used.
            d.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goSearch(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void goMap(View v) {
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
    }

    public void goFilter(View v) {
        Intent intent = new Intent(this, FilterActivity.class);
        startActivity(intent);

    }

    /**
     * Marks All as selected (red text, bold, "on" icon, the others grey and regular) and reloads
     * with filter 1.
     */
    public void AllBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));

        allImg.setImageResource(R.drawable.allhome_on);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_off);


        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();

        PropertyOfferedWayID = 1;
        getPlaces();
    }

    public void BuyBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));


        allImg.setImageResource(R.drawable.allhome_off);
        buyImg.setImageResource(R.drawable.forsale_on);
        rentImg.setImageResource(R.drawable.rent_off);


        allBtn.goRegular();
        buyBtn.goBold();
        rentBtn.goRegular();
        agentBtn.goRegular();
        // Buy uses filter value 2.
        PropertyOfferedWayID = 2;
        getPlaces();
    }

    public void RentBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));

        allImg.setImageResource(R.drawable.allhome_off);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_on);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goBold();
        agentBtn.goRegular();
        // Rent uses filter value 4.
        PropertyOfferedWayID = 4;

        getPlaces();
    }

    /**
     * Highlights the pressed view in appRed and the other three buttons in lightRed, and sets
     * filter 5. It does not call getPlaces, so the list keeps the previous filter's rows and only
     * a toast is shown.
     */
    public void AgentBtn(View v) {

        v.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);


        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goBold();
        PropertyOfferedWayID = 5;

        Toast.makeText(this, getResources().getString(R.string.Not_Available_For_Now), Toast.LENGTH_SHORT).show();

    }
}
