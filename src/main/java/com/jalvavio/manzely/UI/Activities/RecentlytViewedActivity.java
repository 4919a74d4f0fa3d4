/*
 * Lists the properties the user recently viewed, fetched from the server with the user id and
 * token from preferences and shown in a RecyclerView through ListAdapter. Four tab buttons (all,
 * buy, rent, agent) restyle the row so the tapped one is bold on appRed and the rest regular on
 * lightRed. Each tab also stores a PropertyOfferedWayID and, except for agent, fetches the list
 * again. The adapter is built once over PropertiesList, which each successful non-empty response
 * clears and refills; an empty result shows a toast and leaves the screen.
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
import com.jalvavio.manzely.Repositories.RecentlyViewedPropertiesRepository;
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

public class RecentlytViewedActivity extends BaseActivity {

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Static, so it refers to the view of the most recently created instance of this screen.
     */
    public static RecyclerView recyclerView;
    CircularImageView circularImageView;
    private ListAdapter adapter;
    public CustomBtn agentBtn, buyBtn, rentBtn, allBtn;
    /**
     * Backs the adapter built in onCreate; getProperties clears and refills it on each non-empty
     * reply.
     */
    public ArrayList<PropertiesResponse> PropertiesList;
    static Context context;
    public int PropertyOfferedWayID, propertyId, FavouriteTypeID, FavouriteID;
    public PropertiesResponse property;
    ProgressBar progressBarLoading;
    Typeface font1, font2;
    int userId;
    String userToken;
    private List<PropertiesResponse> houseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_viewed_activity);

        houseList = new ArrayList<>();
        PropertiesList = new ArrayList<>();
        // The adapter is only attached to the RecyclerView once the first non-empty response
        // arrives.
        adapter = new ListAdapter(this, PropertiesList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        allBtn = (CustomBtn) findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) findViewById(R.id.agentBtn);

        font1 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        // Starts in the same state AllBtn sets: all selected, the other three deselected, and
        // PropertyOfferedWayID 1.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        PropertyOfferedWayID = 1;
        getProperties();
    }

    public void getProperties() {
        String url = Settings.getUrlHeader(this);
        // userId and userToken are re-read from preferences on every fetch; a non-numeric UserId
        // makes parseInt throw.
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");
        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            RecentlyViewedPropertiesRepository.getResponseCall(RecentlytViewedActivity.this, url, userToken, userId)
                    .enqueue(new Callback<ArrayList<PropertiesResponse>>() {
                        @Override
                        public void onResponse(Call<ArrayList<PropertiesResponse>> call, Response<ArrayList<PropertiesResponse>> response) {
                            // A non-successful HTTP response hides the progress bar and shows
                            // the same toast as a failure.
                            if (response.isSuccessful()) {
                                progressBarLoading.setVisibility(View.GONE);

                                // With no items, a No_Views toast is shown and onBackPressed
                                // closes the screen; otherwise the contents are replaced and the
                                // adapter attached again, which redraws the rows.
                                if (response.body().size() > 0) {
                                    PropertiesList.clear();
                                    PropertiesList.addAll(response.body());

                                    recyclerView.setAdapter(adapter);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Views), Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                }

                            } else {
                                progressBarLoading.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<ArrayList<PropertiesResponse>> call, Throwable t) {
                            Log.d("Error", String.valueOf(t.getMessage()));
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // With no connection nothing is requested and the list keeps its previous contents.
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Redraws the rows from the current PropertiesList when the screen comes back into view.
        adapter.notifyDataSetChanged();
    }

    public void back(View view) {
        super.onBackPressed();
    }

    // Lets the drawer take the full screen width
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // If DrawerLayout has no accessible field of this name, the exception is printed and
            // the margin stays unchanged.
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);
            mDragger.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void goSearch(View view) {
        Intent goToSearch = new Intent(RecentlytViewedActivity.this, SearchActivity.class);
        startActivity(goToSearch);
    }

    public void goMap(View view) {
        Intent goToMap = new Intent(RecentlytViewedActivity.this, MapsActivity.class);
        startActivity(goToMap);
    }

    public void goFilter(View view) {
        Intent goToFilter = new Intent(RecentlytViewedActivity.this, FilterActivity.class);
        startActivity(goToFilter);
    }


    /**
     * The tabs store PropertyOfferedWayID values 1, 2, 4 and 5 for all, buy, rent and agent.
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
        PropertyOfferedWayID = 1;
        getProperties();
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
        getProperties();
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
        getProperties();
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
        // The agent tab only changes the selection and shows a toast; it does not fetch, so the
        // list from the previous tab stays on screen.
        Toast.makeText(RecentlytViewedActivity.this, getResources().getString(R.string.Not_Available_For_Now), Toast.LENGTH_SHORT).show();
    }


}
