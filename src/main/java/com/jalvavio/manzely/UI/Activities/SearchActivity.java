/*
 * Hosts a two-tab property search screen. onCreate puts a search fragment in a shared container
 * and keeps a history fragment ready, and showSearch and showHis switch between them by replacing
 * the container's content while restyling the two tab buttons. The offer-way handlers mark one of
 * four buttons as selected and record a numeric offer way. Search turns the chosen city and
 * property-type texts into numeric IDs by comparing them with localized string resources. Search
 * also reads the user ID, token and city ID from preferences, and shows or hides the loading bar
 * depending on connectivity.
 */
package com.jalvavio.manzely.UI.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.Fragments.HistoryFragment;
import com.jalvavio.manzely.UI.Fragments.SearchFragment;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    /**
     * These spinners and offer-way buttons are public and are not assigned in this class. The
     * handlers below dereference allBtn, buyBtn, rentBtn and agentBtn, so those must be set before
     * any handler runs.
     */
    public Spinner spinnerNeighborhood, statusSpinner, spinner, typeSpinner, maxPriceSpinner, minPriceSpinner,
            maxAreaSpinner, minAreaSpinner, maxBedRoomsSpinner, minBedRoomsSpinner;
    public CustomBtn allBtn, buyBtn, rentBtn, agentBtn;
    CustomBtn searchBtn, hisBtn;
    Double minPrice, maxPrice, minArea, maxArea;
    /**
     * Static, so one list is shared by every instance of this activity and outlives any single
     * instance.
     */
    public static ArrayList<PropertiesResponse> placesArrayList;
    int minBedRooms, maxBedRooms;
    Typeface font1,font2;
    Fragment fragmentSearch, fragmentHis;
    /**
     * PropertyOfferedWayID gets 1, 2, 4 or 5 from the offer-way handlers, while AreaID and
     * PropertyTypeID are filled by Search. All of them start at 0 as int fields.
     */
    int userId, CityID, PropertyTypeID, AreaID, PropertyOfferedWayID;
    /**
     * Both texts start empty, so Search can call isEmpty and equals on them without a null check
     * and maps them to ID 0 until a choice is stored.
     */
    String userToken, cityString = "", PropertyTypeString = "";
    Double MinPrice, MaxPrice, Minarea, MaxArea;
    int MinBedroom, MaxBedroom;
    ProgressBar progressBarLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchBtn = findViewById(R.id.searchBtn);
        hisBtn = findViewById(R.id.hisBtn);
        // The search tab is styled as the active tab whenever the activity is created.
        searchBtn.goBold();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentSearch= fragmentManager.findFragmentById(R.id.fragment_container);
        // After recreation the container holds the tab that was showing; the other tab gets a
        // new fragment. Only an empty container gets the search fragment added.
        fragmentHis = fragmentSearch instanceof HistoryFragment ? fragmentSearch : new HistoryFragment();
        if (fragmentSearch == null) {
            fragmentSearch = new SearchFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragmentSearch).commit();

        } else if (fragmentSearch == fragmentHis) {
            fragmentSearch = new SearchFragment();
        }
    }

    public void showSearch(View view) {
        searchBtn.goBold();
        searchBtn.setBackgroundResource(R.color.appRed);
        hisBtn.goRegular();
        hisBtn.setBackgroundResource(R.color.lightRed);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same fragmentSearch instance is reused on every switch to this tab, so its own
        // fields persist across tab changes.
        transaction.replace(R.id.fragment_container, fragmentSearch);
        transaction.commit();
    }

    public void showHis(View view) {
        hisBtn.goBold();
        hisBtn.setBackgroundResource(R.color.appRed);
        searchBtn.goRegular();
        searchBtn.setBackgroundResource(R.color.lightRed);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragmentHis);
        transaction.commit();
    }

    public void AllBtn(View view) {
        // The tapped view is highlighted directly, while the other three are reset through their
        // fields, so this handler expects to be wired to allBtn. The same holds for each sibling
        // handler and its own button.
        view.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();
        // AllBtn stores 1, BuyBtn 2, RentBtn 4 and AgentBtn 5, and no handler stores 3. The value
        // stays until another offer-way button is tapped.
        PropertyOfferedWayID = 1;
    }

    public void BuyBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.goRegular();
        buyBtn.goBold();
        rentBtn.goRegular();
        agentBtn.goRegular();
        PropertyOfferedWayID = 2;

    }

    public void RentBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goBold();
        agentBtn.goRegular();
        PropertyOfferedWayID = 4;
    }

    public void AgentBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goBold();
        PropertyOfferedWayID = 5;
        // The agent choice is still recorded as 5 and styled as selected before the toast reports
        // that it is unavailable.
        Toast.makeText(this, getResources().getString(R.string.Not_Available_For_Now), Toast.LENGTH_SHORT).show();
    }

    public void back(View view) {
        // Lets a back view in the layout trigger the inherited back-press handling.
        super.onBackPressed();
    }

    public void Search(View view) {
        // Integer.parseInt throws NumberFormatException if the stored UserId or CityID text is not
        // a whole number, which ends Search before any mapping runs.
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");
        CityID = Integer.parseInt(Settings.getFromPreference(this, "CityID"));
        // The checks are independent ifs, not else-if, so a non-empty text that matches none of
        // the five cities leaves AreaID at its earlier value. For example, a cityString equal to
        // the Cairo resource text gives AreaID 2.
        if (cityString.isEmpty()) {
            AreaID = 0;
        }
        if (cityString.equals(getResources().getString(R.string.Alex))) {
            AreaID = 1;
        }
        if (cityString.equals(getResources().getString(R.string.Cairo))) {
            AreaID = 2;
        }
        if (cityString.equals(getResources().getString(R.string.Tanta))) {
            AreaID = 3;
        }
        if (cityString.equals(getResources().getString(R.string.Sinai))) {
            AreaID = 4;
        }
        if (cityString.equals(getResources().getString(R.string.Fayoum))) {
            AreaID = 5;
        }
        // Property types use the same scheme, and the IDs skip 3 and 11. For example, Townhouse
        // text yields 4 and Half_floor text yields 12. Unmatched non-empty text keeps the earlier
        // PropertyTypeID.
        if (PropertyTypeString.isEmpty()) {
            PropertyTypeID = 0;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Apartment))) {
            PropertyTypeID = 1;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Villa))) {
            PropertyTypeID = 2;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Townhouse))) {
            PropertyTypeID = 4;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Penthouse))) {
            PropertyTypeID = 5;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Compound))) {
            PropertyTypeID = 6;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Duplex))) {
            PropertyTypeID = 7;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Triplex))) {
            PropertyTypeID = 8;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Chalet))) {
            PropertyTypeID = 9;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Full_floor))) {
            PropertyTypeID = 10;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Half_floor))) {
            PropertyTypeID = 12;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Whole_building))) {
            PropertyTypeID = 13;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Bulk_sale_units)))
         {
            PropertyTypeID = 14;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Bungalow))) {
            PropertyTypeID = 15;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Hotel_apartments))) {
            PropertyTypeID = 16;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Lands))) {
            PropertyTypeID = 17;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Offices))) {
            PropertyTypeID = 18;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.whearhouses))) {
            PropertyTypeID = 19;
        }
        Settings.getUrlHeader(this);
        // When online, the progress bar of the tab on show is shown. When offline, it is hidden
        // and a long toast reports the missing connection.
        progressBarLoading = findViewById(R.id.prgbar_loadData);
        if (new Connection().isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
        }
        else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }
}
