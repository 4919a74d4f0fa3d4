/*
 * Sets up a screen showing the user's profile picture, a navigation drawer stretched to the full
 * screen width, and buttons that open the search, architect, interior designer, engineer and shop
 * screens. onCreate inflates the layout and copies the static ProfileActivity.profileImage into
 * the round image view when it is set. It then widens the drawer, zeroes its side margin through
 * fixMinDrawerMargin, and fills the drawer list. onResume closes the drawer and reads the profile
 * image again, so a picture changed on another screen shows on return. Each click handler starts
 * one activity or toggles the drawer.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.List;

public class SuggestMe extends BaseActivity {


    TextView suggest;

    CircularImageView circularImageView;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    private List<House> houseList;
    private RecyclerView recyclerView;
    private ListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_me2);

        circularImageView = findViewById(R.id.circularimageview);

        // The image is optional; when it is null, the layout's own image stays in place.
        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }


        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer2);

        // Let the drawer take the full screen width
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim keeps the content behind the open drawer from being dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        // Widening the layout params alone still leaves DrawerLayout's minimum margin beside the
        // drawer, so that margin is also set to zero by reflection.
        fixMinDrawerMargin(mDrawerLayout);

        String[] navigationValues = getResources().getStringArray(R.array.nav_drawer_items);
        // Nine icons, handed to the adapter together with the nav_drawer_items strings.
        int[] navImageViewID = {R.drawable.home, R.drawable.profile,R.drawable.shop_online,R.drawable.blog
        ,R.drawable.recommend_me,R.drawable.notification,R.drawable.loanic,R.drawable.loanapp_sidemenu,R.drawable.setting};


        NavDrawerListAdapter navrightAdapter = new NavDrawerListAdapter(SuggestMe.this, navigationValues,navImageViewID);
        mDrawerList.setAdapter(navrightAdapter);

        Typeface straight = Typeface.createFromAsset(getAssets(),"fonts/Karla-Regular.ttf");
        Typeface straightBold = Typeface.createFromAsset(getAssets(),"fonts/Karla-Bold.ttf");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closing here means that coming back from a screen opened from the drawer shows the
        // content, not the still-open drawer.
        mDrawerLayout.closeDrawers();

        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }



    }

    /**
     * Like the other handlers below, this takes the clicked View, the form android:onClick
     * requires, and starts a single activity with no extras.
     */
    public void goSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void overflow(View view) {

        // Only the start-side drawer is checked, while closeDrawers closes every open drawer.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();


        }

        else

            mDrawerLayout.openDrawer(Gravity.START);
    }

    // Removes the default margin DrawerLayout keeps beside an open drawer
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // The private field is looked up by name. If it is not found or cannot be set, the
            // exception is caught and printed, and the drawer keeps its default margin.
            Field fl = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            fl.setAccessible(true);
            fl.set(drawerLayout, 0);
            // The new margin only takes effect on the next layout pass, so a layout is requested.
            drawerLayout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mapArch(View v) {
        Intent intent = new Intent(this, ArchListActivity.class);

        startActivity(intent);


    }


    public void interiorDesignersMap(View v) {
        Intent intent = new Intent(this, InteriorDesignerListActivity.class);

        startActivity(intent);
    }
    public void EngineersMap(View v) {

        Intent intent = new Intent(this , EngineersListActivity.class);

        startActivity(intent);

}



    public void goShop(View v) {
        Intent intent = new Intent(this, ShopOnlineTest.class);
        startActivity(intent);
    }


}
