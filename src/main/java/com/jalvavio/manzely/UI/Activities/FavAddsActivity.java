/*
 * Shows the user's favourite properties in a RecyclerView, loaded through a Retrofit call built by
 * FavPropertiesRepository with the stored user id and token. onCreate binds an adapter to
 * PropertiesList and calls getProperties, which refills that same list on a successful non-empty
 * response and attaches the adapter. An empty result shows No_Fav and closes the screen; errors
 * and failures hide the spinner and show WentWrong. The four filter buttons restyle themselves and
 * set PropertyOfferedWayID; three of them call getProperties again, while the agent button only
 * shows a not-available message.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.FavPropertiesRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavAddsActivity extends BaseActivity   {

    CircularImageView circularImageView;
    public CustomBtn allBtn;
    public CustomBtn buyBtn;
    public CustomBtn rentBtn;
    public CustomBtn agentBtn;
    static Context context;
    private List<PropertiesResponse> houseList;
    private ListAdapter adapter;
    /**
     * Being static, this field is shared by every instance of the activity and can be read from
     * other classes without an instance.
     */
    public static RecyclerView recyclerView;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    Typeface font1;
    Typeface font2;
    ProgressBar progressBarLoading;
    public ArrayList<PropertiesResponse> PropertiesList;
    public PropertiesResponse property;
    public int propertyId;
    public int PropertyOfferedWayID;
    public int FavouriteTypeID;
    public int FavouriteID;
    int userId;
    String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_adds);
        houseList = new ArrayList<>();
        PropertiesList=new ArrayList<>();
        // The adapter is built over PropertiesList, and getProperties refills that same list with
        // clear and addAll, so the adapter and the field keep pointing at one list.
        adapter = new ListAdapter(FavAddsActivity.this, PropertiesList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        allBtn = (CustomBtn) findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) findViewById(R.id.agentBtn);

        // Called after the views are bound because getProperties shows and hides
        // progressBarLoading.
        getProperties();

    }

    public void getProperties(){
        String URL = Settings.getUrlHeader(this);
        // Integer.parseInt throws NumberFormatException if the stored UserId is missing or not
        // numeric.
        userId=Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");
        if (new Connection().isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<ArrayList<PropertiesResponse>> responseCall=FavPropertiesRepository.getResponseCall(this, URL, userToken, userId, 1);
            // The callback runs later and asynchronously. The progress bar is hidden on every
            // outcome; an error status or a failure shows WentWrong.
            responseCall.enqueue(new Callback<ArrayList<PropertiesResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<PropertiesResponse>> call, Response<ArrayList<PropertiesResponse>> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // An empty favourites list is treated as nothing to show: a No_Fav message
                        // appears and onBackPressed leaves the screen.
                        if (response.body().size()>0) {
                            PropertiesList.clear();
                            PropertiesList.addAll(response.body());
                            // Setting the adapter after each successful load attaches it the first
                            // time and makes the RecyclerView redraw from the refilled list on
                            // later loads.
                            recyclerView.setAdapter(adapter);
                        }else {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.No_Fav),
                                    Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.WentWrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ArrayList<PropertiesResponse>> call, Throwable t) {
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.WentWrong),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {


            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from PropertiesList when the user returns; before the first load
        // completes the list is simply empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls the superclass back handling directly, so any onBackPressed override in BaseActivity
     * or this class is skipped.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    // Clears the drawer's minimum margin via reflection so it can span the full width
    public static void fixMinDrawerMargin(DrawerLayout mDrawerLayout) {
        // A missing field or refused access is caught and printed, and the drawer keeps its
        // default margin; requestLayout applies the zero margin on the next layout pass.
        try {
            Field minDraggingField = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            minDraggingField.setAccessible(true);
            minDraggingField.set(mDrawerLayout, 0);
            mDrawerLayout.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goSearch(View view) {
            Intent intent = new Intent(FavAddsActivity.this, SearchActivity.class);
            startActivity(intent);
    }

    /**
     * Opens MapsActivity on top of this screen, which stays on the back stack.
     */
    public void goMap(View view) {
        Intent intent = new Intent(FavAddsActivity.this,MapsActivity.class);
        startActivity(intent);
    }

    public void goFilter(View view) {
        Intent intent = new Intent(FavAddsActivity.this, FilterActivity.class);
        startActivity(intent);
    }

    /**
     * Highlights the tapped view, makes All bold and the rest regular, stores 1 in
     * PropertyOfferedWayID and reloads; each tap starts a fresh network call.
     */
    public void AllBtn(View view) {

        view.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();
        PropertyOfferedWayID=1;
        getProperties();

    }

    /**
     * Same pattern as AllBtn, storing 2 and reloading.
     */
    public void BuyBtn(View view) {


        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goBold();
        rentBtn.goRegular();
        agentBtn.goRegular();
        PropertyOfferedWayID=2;
        getProperties();

    }

    /**
     * Same pattern, storing 4 and reloading.
     */
    public void RentBtn(View view) {

        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goBold();
        agentBtn.goRegular();
        PropertyOfferedWayID=4;
        getProperties();

    }

    /**
     * Restyles the buttons and stores 5, but does not reload, so the list keeps its previous
     * results while the message is shown.
     */
    public void AgentBtn(View view) {

        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goBold();
        PropertyOfferedWayID=5;
        Toast.makeText(FavAddsActivity.this,getApplicationContext().getResources().getString(R.string.Not_Available_For_Now),
                Toast.LENGTH_SHORT).show();
    }
}
