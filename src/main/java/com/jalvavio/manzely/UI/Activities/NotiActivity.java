/*
 * Shows the user's notifications in a vertical list. onCreate sets up the list and the shared
 * full-width navigation drawer, then calls getNoti. getNoti reads the server URL prefix, user id
 * and token from preferences and, when a connection is available, fetches the list asynchronously
 * through NotificationsRepository. The Retrofit callback hides the progress bar, then either
 * builds a new NotiAdapter from the response or shows a toast for an empty list, an HTTP error or
 * a failure. The remaining public methods take a View so they can serve as click handlers that
 * toggle the drawer or open the search, map and filter screens.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.Models.NotificationsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.NotificationsRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.Adapters.NotiAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class NotiActivity extends BaseActivity {

    CircularImageView circularImageView;
    /**
     * Stays null until the first non-empty response arrives, so until then the list has no adapter
     * to draw from.
     */
    private NotiAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Rebuilt from the body of each non-empty response.
     */
    private ArrayList<NotificationsResponse> notiList;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ProgressBar progressBarLoading;

    //User Attributes
    int userId;
    /**
     * Read from preferences in getNoti and sent with the request along with userId.
     */
    String userToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null at this point; getNoti's callback later replaces it with a
        // populated one.
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        // Draws a horizontal divider between the rows of the vertical list.
        recyclerView.addItemDecoration(dividerItemDecoration);

        ///////////////////////////////////////Navigation Drawer/////////////////////////////////////////////////////////////

        // NAVIGATION DRAWER :
        // load slide menu items

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        /**define the width of the Drawer [package]*/
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // Makes the drawer layout as wide as the screen, so an opened drawer can cover all of it.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim leaves the content behind an open drawer undimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout);

        String[] labels = getResources().getStringArray(R.array.nav_drawer_items);
        int[] ids = {R.drawable.home, R.drawable.profile, R.drawable.shop_online, R.drawable.blog, R.drawable.recommend_me, R.drawable.notification, R.drawable.loanic, R.drawable.loanapp_sidemenu, R.drawable.setting};
        // Set the adapter for the list view
        NavDrawerListAdapter navAdapter = new NavDrawerListAdapter(NotiActivity.this, labels, ids);
        mDrawerList.setAdapter(navAdapter);

        //load the notifications
        getNoti();
    }

    /**
     * Integer.parseInt throws if UserId has not been stored as a number, so this screen expects a
     * logged-in user.
     */
    public void getNoti() {
        String urlHeader = Settings.getUrlHeader(NotiActivity.this);
        userId = Integer.parseInt(Settings.getFromPreference(NotiActivity.this, "UserId"));
        userToken = Settings.getFromPreference(NotiActivity.this, "Token");

        // Offline, no request is made: the progress bar is kept hidden and a long toast is shown
        // instead.
        boolean isInternetAvailable = new Connection().isInternetAvailable(NotiActivity.this);

        if (isInternetAvailable) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<ArrayList<NotificationsResponse>> responseCall = NotificationsRepository.getResponseCall(NotiActivity.this, urlHeader, userId, userToken);

            // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
            // callback can update the views directly.
            responseCall.enqueue(new Callback<ArrayList<NotificationsResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<NotificationsResponse>> call, Response<ArrayList<NotificationsResponse>> response) {
                    // Non-success HTTP responses hide the spinner and show the same toast as a
                    // failure.
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // A successful but empty list leaves any earlier adapter in place and only
                        // shows a toast.
                        if (response.body().size() > 0) {
                            // A new list and adapter are built for each response and swapped into
                            // the RecyclerView.
                            notiList = new ArrayList<>();
                            notiList.clear();
                            notiList.addAll(response.body());
                            adapter = new NotiAdapter(NotiActivity.this, notiList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Noti), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<NotificationsResponse>> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" before it is
                    // logged.
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closing the drawer on resume means that returning from another screen shows this one
        // with the drawer shut.
        mDrawerLayout.closeDrawers();
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

    }

    public void overflow (View v)
    {
        // Toggles the start-edge drawer; the View parameter lets a layout bind this method as an
        // onClick handler.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    //FIX MIN DRAWER MARGIN [package]:

    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // Uses reflection to set DrawerLayout's private mMinDrawerMargin to zero, so the
            // drawer can span the full width. On any exception the trace is printed and the
            // default margin remains.
            Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f.setAccessible(true);
            f.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goSearch (View view)
    {
        startActivity(new Intent(NotiActivity.this, SearchActivity.class));
    }

    /**
     * Like goSearch and goFilter, this starts the target screen without finishing this one, so
     * Back returns here.
     */
    public void goMap (View view)
    {
        startActivity(new Intent(NotiActivity.this, MapsActivity.class));
    }

    public void goFilter(View view) {
        startActivity(new Intent(NotiActivity.this, FilterActivity.class));
    }

}
