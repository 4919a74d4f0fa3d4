/*
 * Lists interior designers in a RecyclerView, with a full-width navigation drawer and four
 * selector buttons. onCreate builds the views and calls getArchitects. That method reads the user
 * id and token from settings and, when online, starts InteriorDesignerDataLoader with this
 * activity. onFinishDataLoading then appends the results to archArrayList, the same list the
 * adapter holds. The avatar comes from the static ProfileActivity.profileImage and is refreshed in
 * onResume.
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
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.InteriorDesignerDataLoader;
import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.InteriorDesignerListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class InteriorDesignerListActivity extends BaseActivity {
       private RecyclerView recyclerView;
    private InteriorDesignerListAdapter adapter;
    public Button allBtn, buyBtn, rentBtn, agentBtn;
    Typeface font1, font2;
    CircularImageView circularImageView;
    /**
     * This is the same list object handed to the adapter, so filling it in place and notifying is
     * enough to show new rows.
     */
    ArrayList<InteriorDesignersResponse> archArrayList;

    ProgressBar progressBarLoading;
    int userId;
    String email , msisdn , imei , simId;
    int deviceType;
    String userToken, regId;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    String pass;
    String firstname, lastname;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interior_designer_list);


        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        // The avatar comes from a static bitmap on ProfileActivity; when it is null, the layout's
        // default image stays.
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        archArrayList = new ArrayList<>();
        adapter = new InteriorDesignerListAdapter(this, archArrayList);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        // Widens the drawer layout to the screen width in pixels, and the transparent scrim keeps
        // the content from dimming while the drawer is open.
        ViewGroup.LayoutParams par = mDrawerLayout.getLayoutParams();
        par.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(par);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));


        // Clearing the minimum margin lets the drawer panel itself reach the full width set above.
        fixMinDrawerMargin(mDrawerLayout);


        String[] appsTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // Nine icons, passed to the drawer adapter together with the titles from nav_drawer_items.
        int[] imgs = new int[]{
                R.drawable.home,
                R.drawable.profile,
                R.drawable.shop_online,
                R.drawable.blog,
                R.drawable.recommend_me,
                R.drawable.notification,
                R.drawable.loanic,
                R.drawable.loanapp_sidemenu,
                R.drawable.setting,


        };

        NavDrawerListAdapter nadapter = new NavDrawerListAdapter(
                this, appsTitles, imgs);

        mDrawerList.setAdapter(nadapter);

        allBtn = (Button) findViewById(R.id.allBtn);
        buyBtn = (Button) findViewById(R.id.buyBtn);
        rentBtn = (Button) findViewById(R.id.rentBtn);
        agentBtn = (Button) findViewById(R.id.agentBtn);

        font1 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        // The initial look matches what AllBtn sets: All highlighted and bold, the others light
        // and regular.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.setTypeface(font2);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        // Loading starts as soon as the screen is created, so each new instance fetches the data
        // again.
        getArchitects();




    }

    /**
     * Reads the url header, user id and token from settings, then starts the loader only when
     * Connection reports internet; otherwise it hides the progress bar and shows a toast. If the
     * stored UserId is not a decimal integer, parseInt throws before the connectivity check.
     */
    private void getArchitects() {

        String urlHeader=Settings.getUrlHeader(this);

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        userId=Integer.parseInt(Settings.getFromPreference(this,"UserId"));
        userToken=Settings.getFromPreference(this,"Token");

        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)) {


            progressBarLoading.setVisibility(View.VISIBLE);
            // The progress bar stays visible until onFinishDataLoading hides it.
            new InteriorDesignerDataLoader(this, urlHeader,userToken,userId).execute();
        }
        else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * A null or empty result shows the WentWrong toast. Non-empty data is appended rather than
     * replacing the list, so a second delivery adds to the existing rows.
     */
    public void onFinishDataLoading(ArrayList<InteriorDesignersResponse> data) {
        progressBarLoading.setVisibility(View.GONE);
        if (data != null) {
            if (data.size() > 0) {

                archArrayList.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

    }

    /**
     * Closes the drawer when the screen returns and picks up any profile image set since onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDrawerLayout.closeDrawers();
        adapter.notifyDataSetChanged();
        if(ProfileActivity.profileImage!=null)
        {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);

        }

    }


    /**
     * Toggles the drawer at the START edge: it opens if closed and otherwise closes all drawers.
     */
    public void overflow(View view) {
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        } else {
            mDrawerLayout.closeDrawers();

        }
    }

    // Lets the drawer span the full screen width by clearing its private minimum margin
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout)
    {
        try
        {
            // Looks up the private field by name. If it is missing or cannot be set, the exception
            // is printed and the default margin stays; requestLayout applies the new margin.
            Field f1 = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f1.setAccessible(true);
            f1.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        }
        catch (Exception ex)
        {ex.printStackTrace();}
    }


    public void goSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }
    public void goMap(View view)
    {
        Intent intent = new Intent(this, InteriorDesignersMapsActivity.class);
        startActivity(intent);
    }
    public void goFilter(View view){
        Intent i = new Intent(this,FilterActivity.class);
        startActivity(i);
    }
    /**
     * Starts another instance of this same activity on top, which loads the list again.
     */
    public void goList(View view){
        Intent i = new Intent(this,InteriorDesignerListActivity.class);
        startActivity(i);
    }


    /**
     * Highlights the clicked view in appRed and sets bold on allBtn, and gives the other three
     * lightRed and the regular font. Only appearance changes, and it assumes it is wired to
     * allBtn.
     */
    public void AllBtn(View view){
        view.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font2);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);
    }
    /**
     * Same pattern with Buy selected: the clicked view turns appRed and buyBtn gets the bold font.
     */
    public void BuyBtn(View view){
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font1);
        buyBtn.setTypeface(font2);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);
    }
    /**
     * Same pattern with Rent selected.
     */
    public void RentBtn(View view){
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font1);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font2);
        agentBtn.setTypeface(font1);
    }
    /**
     * Same pattern with Agent selected.
     */
    public void AgentBtn(View view){
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font1);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font2);
    }
}
