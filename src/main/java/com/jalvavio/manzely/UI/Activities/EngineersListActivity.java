/*
 * Shows a scrollable list of engineers with a full-width side drawer and a row of four toggle
 * buttons. onCreate builds the views and drawer, styles the buttons, and then calls getEngineers,
 * which starts an EngineersDataLoader only when a connection is available. onFinishDataLoading
 * receives a result list and appends it to the list the adapter was built on. The profile image
 * comes from ProfileActivity's static field and is read again in onResume. The toggle handlers
 * only restyle the buttons and leave the list unchanged.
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

import com.jalvavio.manzely.DataLoaders.EngineersDataLoader;
import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.EngineersListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EngineersListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private EngineersListAdapter adapter;
    ArrayList<EngineersResponse> engineersArrayList;

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    String username,msisdn,imei,simId,email,firstname,lastname,pass,regId;
    /**
     * userId is parsed from the stored "UserId" preference in getEngineers and sent with the
     * request.
     */
    int userId , deviceType;
    String userToken;
    ProgressBar progressBarLoading;

    public Button allBtn , buyBtn , rentBtn , agentBtn;
    Typeface font1 ,font2;

    CircularImageView circularImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engineers_list);

        circularImageView = (CircularImageView)findViewById(R.id.circularimageview);
        // A null image leaves the image view as the layout defines it.
        if(ProfileActivity.profileImage!= null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        engineersArrayList = new ArrayList<>();
        // The adapter holds this list, so rows are added by filling engineersArrayList and
        // notifying, not by replacing the list.
        adapter = new EngineersListAdapter(this, engineersArrayList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        // The drawer layout's width is set to the screen width in pixels (for example 1080 on a
        // 1080-pixel-wide screen). Together with fixMinDrawerMargin, this lets the drawer panel
        // cover the whole screen.
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        //Hide shadow when drawer is open
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        fixMinDrawerMargin(mDrawerLayout);

        //get Drawer items with icons
        String[] navMenuTitles;
        int[] navMenuIcons;

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // These nine icons go to the same adapter as the nav_drawer_items titles, so adding or
        // removing a drawer entry means changing both.
        navMenuIcons = new int[] {
                R.drawable.home, R.drawable.profile,
                R.drawable.shop_online , R.drawable.blog,
                R.drawable.recommend_me, R.drawable.notification ,R.drawable.loanic,R.drawable.loanapp_sidemenu,R.drawable.setting};
        // This local named adapter is for the drawer and hides the engineers adapter field only
        // inside onCreate. onFinishDataLoading and onResume still use the field.
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(this, navMenuTitles , navMenuIcons);
        mDrawerList.setAdapter(adapter);


        allBtn = (Button)findViewById(R.id.allBtn);
        buyBtn = (Button)findViewById(R.id.buyBtn);
        rentBtn = (Button)findViewById(R.id.rentBtn);
        agentBtn = (Button)findViewById(R.id.agentBtn);

        font1 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        // The starting look matches AllBtn: "all" is shown selected in appRed with the bold font,
        // and the rest use lightRed with the regular font.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.setTypeface(font2);
        buyBtn.setTypeface(font1);
        rentBtn.setTypeface(font1);
        agentBtn.setTypeface(font1);

        // This must be found before getEngineers runs, because getEngineers sets its visibility.
        progressBarLoading = (ProgressBar)findViewById(R.id.prgbar_loadData);

        // Loading starts last, after the adapter, drawer and progress bar are all in place.
        getEngineers();
    }

    private void getEngineers(){

        String header = Settings.getUrlHeader(EngineersListActivity.this);
        TelephonyManager tele=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Integer.parseInt throws NumberFormatException if the stored value is null or not
        // numeric, and nothing here catches it, so it leaves onCreate.
        userId = Integer.parseInt(Settings.getFromPreference(EngineersListActivity.this, "UserId"));
        userToken = Settings.getFromPreference(EngineersListActivity.this,"Token");

        Connection connection = new Connection();
        // When offline, no request is made, a toast is shown, and the list stays empty until the
        // activity is created again.
        if (connection.isInternetAvailable(EngineersListActivity.this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            new EngineersDataLoader(EngineersListActivity.this,header, userToken , userId).execute();

        }else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(EngineersListActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    public void onFinishDataLoading(ArrayList<EngineersResponse> engineers) {
        // The bar is hidden for every outcome, including null and empty results.
        progressBarLoading.setVisibility(View.GONE);

        // A null list and an empty list both show the same WentWrong toast. Results are appended,
        // not replaced, so two calls with 5 engineers each would show 10 rows.
        if(engineers != null) {//check List null valu or not
            if (engineers.size() > 0) {//check List Empty or not
                engineersArrayList.addAll(engineers);
                adapter.notifyDataSetChanged();
            } else
                Toast.makeText(EngineersListActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }else
            Toast.makeText(EngineersListActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mDrawerLayout.closeDrawers();
        // This rebinds the engineer rows each time the activity comes back to the front.
        adapter.notifyDataSetChanged();
        // The image is read again because it may have been changed while another screen was in
        // front.
        if(ProfileActivity.profileImage!= null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
    }

    public void overflow(View view){

        // The same handler opens the start drawer or closes it, depending on its current state.
        if(mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else
            mDrawerLayout.openDrawer(Gravity.START);

    }//function open or close drawer

    /**
     * Removes the drawer's minimum margin so it can span the full device width.
     */
    public static void fixMinDrawerMargin(DrawerLayout drawer)
    {
        // This names a private DrawerLayout field that is reached by reflection. If the field is
        // absent, getDeclaredField throws, the catch prints the trace, and the drawer keeps its
        // default margin.
        final String MIN_DRAWER_MARGIN = "mMinDrawerMargin";
        Field field;
        try
        {
            field = DrawerLayout.class.getDeclaredField( MIN_DRAWER_MARGIN );
            field.setAccessible( true );
            // Setting the margin to 0 removes the gap the drawer normally leaves. requestLayout
            // makes it measure again with the new value.
            field.set( drawer, 0 );
            drawer.requestLayout();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public void goSearch (View view){
        Intent i =new Intent(EngineersListActivity.this, SearchActivity.class);
        startActivity(i);
    }
    public void goMap (View view){
        Intent i =new Intent(EngineersListActivity.this, EngineersMapsActivity.class);
        startActivity(i);
    }
    public void goFilter (View view){
        Intent i =new Intent(EngineersListActivity.this, FilterActivity.class);
        startActivity(i);
    }
    public void goList (View view){
        // This starts a new copy of this same activity, which builds its views and loads the
        // engineers again from the start.
        Intent i =new Intent(EngineersListActivity.this, EngineersListActivity.class);
        startActivity(i);
    }

    /**
     * Each of the four handlers works the same way: the tapped view gets appRed and its button
     * gets the bold font, while the other three get lightRed and the regular font. The background
     * is set through view and the font through the field, so both fit only when the handler is
     * wired to its own button.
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
     * Marks "buy" as the selected button.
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
     * Marks "rent" as the selected button.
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
     * Marks "agent" as the selected button.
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
