/*
 * Shows the blog screen: two tabs, Recent and Fav, share one fragment container, beside the same
 * full-width navigation drawer used elsewhere. onCreate reuses a fragment that the fragment
 * manager restored, or creates both fragments and adds Recent on a fresh start. showRecent and
 * showFav restyle the two tab buttons and replace the container's fragment with the held instance.
 * houseList is static and is reset to an empty list on every onCreate.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.BlogAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.Fragments.FavFragment;
import com.jalvavio.manzely.UI.Fragments.RecentFragment;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BlogActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BlogAdapter adapter;
    /**
     * Static, so it is shared by all instances and reset whenever any instance runs onCreate.
     */
    public static ArrayList<Blog> houseList;
    /**
     * Both fragments are kept in fields so switching tabs reuses the same instances instead of
     * creating new ones.
     */
    Fragment fragmentRecent,fragmentFav;
    CustomBtn recentBtn,favBtn;
    CircularImageView circularImageView;
    ListView mDrawerList;
    DrawerLayout mDrawerLayout;
    String userToken;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        circularImageView =(CircularImageView)findViewById(R.id.circularimageview);
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);

        houseList=new ArrayList<>();

        recentBtn =(CustomBtn) findViewById(R.id.recentBtn);
        favBtn =(CustomBtn) findViewById(R.id.favBtn);
        // Recent is the tab shown as selected at start.
        recentBtn.goBold();
        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start the container is empty, so both fragments are created and only Recent
        // is added. When the container already holds a restored fragment, it fills the field of
        // its own tab and the other tab gets a new fragment.
        fragmentRecent  = fm.findFragmentById(R.id.fragment_container);
        // Example: after a restore with Fav in the container, fragmentFav takes that fragment and
        // fragmentRecent becomes a new RecentFragment.
        fragmentFav  = fragmentRecent instanceof FavFragment ? fragmentRecent : new FavFragment();
        if(fragmentRecent instanceof FavFragment)
            fragmentRecent =new RecentFragment();
        // Only a fresh start adds a fragment; after a restore the fragment manager has already put
        // one back in the container.
        if(fragmentRecent==null){
            fragmentRecent =new RecentFragment();
            fragmentFav =new FavFragment();
            fm.beginTransaction().add(R.id.fragment_container,fragmentRecent).commit();
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        ViewGroup.LayoutParams layoutParams = mDrawerLayout.getLayoutParams();
        // Stretches the drawer layout to the full screen width in pixels.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(layoutParams);
        // A transparent scrim leaves the content undimmed while the drawer is open.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // Removes the drawer's minimum margin so it can cover the whole width.
        fixMinDrawerMargin(mDrawerLayout);
        String[] sidelist = getResources().getStringArray(R.array.nav_drawer_items);
        // Nine icons in the same order as the nav_drawer_items strings passed with them to the
        // adapter.
        int[] images = new int[]{R.drawable.home,R.drawable.profile,R.drawable.shop_online,
                R.drawable.blog,R.drawable.recommend_me,R.drawable.notification,
                R.drawable.loanic,R.drawable.loanapp_sidemenu,R.drawable.setting};
        NavDrawerListAdapter mydrawerAdapter = new NavDrawerListAdapter(this, sidelist, images);
        mDrawerList.setAdapter(mydrawerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the drawer on return, so coming back from a screen opened from the drawer shows
        // the content.
        mDrawerLayout.closeDrawers();
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
    }

    /**
     * replace removes whatever fragment fills the container and shows the held Recent instance;
     * the buttons are restyled first.
     */
    public void showRecent(View view){
        recentBtn.goBold();
        recentBtn.setBackgroundResource(R.color.appRed);
        favBtn.goRegular();
        favBtn.setBackgroundResource(R.color.lightRed);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragmentRecent);
        fragmentTransaction.commit();


    }
    /**
     * Mirror of showRecent for the Fav tab.
     */
    public void showFav(View view){
        favBtn.goBold();
        favBtn.setBackgroundResource(R.color.appRed);
        recentBtn.goRegular();
        recentBtn.setBackgroundResource(R.color.lightRed);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragmentFav);
        fragmentTransaction.commit();

    }
    private void prepareHouse() {
        int[] covers = new int[]{
                R.drawable.blog1,
                R.drawable.blog2,
                R.drawable.blog1,
                R.drawable.blog2
                };
        Blog b = new Blog("Semi Furnished Apartment", 13,covers[0],true);
        houseList.add(b);
        b = new Blog("Semi Furnished Apartment", 8, covers[1],true);
        houseList.add(b);
        b = new Blog("Semi Furnished Apartment", 11, covers[2],false);
        houseList.add(b);
        b = new Blog("Semi Furnished Apartment", 12, covers[3],false);
        houseList.add(b);
    }

    /**
     * Toggles the start drawer; the View parameter lets it serve as a click handler.
     */
    public void overflow(View v){
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
    /**
     * Sets DrawerLayout's private mMinDrawerMargin to 0 by reflection and requests a new layout;
     * if this fails, the exception is printed and the default margin stays.
     */
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        Field drag;
        try {
            drag = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            drag.setAccessible(true);
            drag.set(drawerLayout, 0);
            drawerLayout.requestLayout();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goSearch(View view){
        Intent searchIntent=new Intent(this,SearchActivity.class);
        startActivity(searchIntent);
    }
    /**
     * Opens the map screen.
     */
    public void goMap(View view){
        Intent mapIntent=new Intent(this,MapsActivity.class);
        startActivity(mapIntent);
    }
    public void goFilter(View view){
        Intent intent=new Intent(this,FilterActivity.class);
        startActivity(intent);
    }
}
