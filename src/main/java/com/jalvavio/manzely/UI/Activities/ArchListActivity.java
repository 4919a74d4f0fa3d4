/*
 * Lists architects fetched from the server in a RecyclerView, with a full-width side navigation
 * drawer and four tab buttons. onCreate binds an empty list to ArchListAdapter, sets up the drawer
 * and tabs, then calls getArchitects. That method hands this activity, the URL and the stored
 * credentials to ArchitectsDataLoader. onFinishDataLoading accepts a result list, hides the
 * spinner and appends any entries to the list the adapter shows. The tab handlers change only the
 * buttons' backgrounds and fonts.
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

import com.jalvavio.manzely.DataLoaders.ArchitectsDataLoader;
import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ArchListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ArchListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    ArrayList<ArchitectsResponse> archArrayList;
    private  ArchListAdapter adapter;
    int deviceType;
    public Button allBtn,buyBtn,rentBtn,agentBtn;
    Typeface font1;
    Typeface font2;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ProgressBar progressBarLoading;
    String imei;
    String simId,regId,msisdn,email,pass,firstname,lastname,username;
    String userToken;
    int userId;
    CircularImageView circularImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arch_list);
        circularImageView=(CircularImageView)findViewById(R.id.circularimageview);

        // The profile picture comes from a static field on ProfileActivity. onResume checks it
        // again so that a change made there shows up on return.
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        archArrayList=new ArrayList<>();
        // The adapter keeps this list instance; onFinishDataLoading adds to the same list and then
        // notifies, so the field must not be reassigned.
        adapter=new ArchListAdapter(this,archArrayList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.left_drawer2);


        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // Widens the drawer layout to the full screen width in pixels.
        params.width =getResources().getDisplayMetrics().widthPixels;


        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        fixMinDrawerMargin(mDrawerLayout);

        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // Nine icons, passed to the drawer adapter along with the titles from nav_drawer_items.
        int[] navMenuIcons = {R.drawable.home,R.drawable.profile,R.drawable.shop_online,R.drawable.blog,R.drawable.recommend_me,R.drawable.notification,R.drawable.loanic,R.drawable.loanapp_sidemenu,
                R.drawable.setting};
        // This local variable shadows the field, so the field adapter still refers to the
        // architect list.
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(this,navMenuTitles, navMenuIcons);
        mDrawerList.setAdapter(adapter);

        allBtn=(Button)findViewById(R.id.allBtn);
        buyBtn=(Button)findViewById(R.id.buyBtn);
        rentBtn=(Button)findViewById(R.id.rentBtn);
        agentBtn=(Button)findViewById(R.id.agentBtn);
        font1 = Typeface.createFromAsset(getAssets(),"fonts/Karla-Regular.ttf");
        font2 = Typeface.createFromAsset(getAssets(),"fonts/Karla-Bold.ttf");
        // The All tab starts selected, with an appRed background and the bold font, while the
        // other tabs use lightRed and the regular font.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font2);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);
        progressBarLoading=(ProgressBar)findViewById(R.id.prgbar_loadData);
        getArchitects();
    }

    private void getArchitects(){
        String url = Settings.getUrlHeader(this);
        final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // UserId must be stored as a decimal integer string. Otherwise parseInt throws and
        // onCreate fails.
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");

        Connection connection =new Connection();
        // The spinner shows only while a load is running. With no connection it is hidden and a
        // toast is shown instead.
        if(connection.isInternetAvailable(this)){
            progressBarLoading.setVisibility(View.VISIBLE);
            ArchitectsDataLoader architectsDataLoader = new ArchitectsDataLoader(this,url, userToken, userId);
            architectsDataLoader.execute();
        }
        else{
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(ArchListActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }
    public  void onFinishDataLoading(ArrayList<ArchitectsResponse> response){
        progressBarLoading.setVisibility(View.GONE);

        // A null result and an empty result both show the WentWrong toast. Results are appended,
        // so repeated calls add to the list.
        if(response!= null) {
            if (response.size() > 0) {
                archArrayList.addAll(response);
                adapter.notifyDataSetChanged();
            } else
                Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes the drawer so the list is visible again when the user returns from a screen
        // opened from the drawer.
        mDrawerLayout.closeDrawers();
        adapter.notifyDataSetChanged();
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
    }

    public void overflow(View view) {
        // Toggles the drawer on the start edge.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
    // Lets the drawer span the full screen width by clearing DrawerLayout's private minimum margin
    public static void fixMinDrawerMargin(DrawerLayout drawer) {
        try {
            // If the field lookup or assignment throws, the catch prints the stack trace and the
            // drawer keeps its default margin. requestLayout applies the new margin.
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            field.set(drawer, 0);
            drawer.requestLayout();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
    public void goSearch(View view) {
        startActivity(new Intent(ArchListActivity.this, SearchActivity.class));
    }
    public void goMap(View view) {
        startActivity(new Intent(ArchListActivity.this, ArchMapsActivity.class));
    }
    public void goFilter(View view) {
        startActivity(new Intent(ArchListActivity.this, FilterActivity.class));
    }
    public void goList(View view) {
        // Starts another instance of this same activity, which runs onCreate again and fetches the
        // list anew.
        startActivity(new Intent(ArchListActivity.this, ArchListActivity.class));
    }
    /**
     * Each tab handler gives the tapped button appRed and its own button the bold font, and resets
     * the other three to lightRed and the regular font.
     */
    public void AllBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font2);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);
    }
    public void BuyBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font1);
        buyBtn.setTypeface(font2);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);
    }
    public void RentBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        allBtn.setTypeface(font1);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font2);
        agentBtn.setTypeface(font1);
    }
    public void AgentBtn(View view) {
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
