/*
 * Shows a screen whose left navigation drawer spans the full display width, fills the drawer list
 * from a string array paired with an icon array, and shows the profile picture kept in
 * ProfileActivity.profileImage. onCreate builds the views and the drawer. onResume closes the
 * drawer and refreshes the picture. The remaining public View-taking methods are click handlers
 * that toggle the drawer or start other activities.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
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

public class ShopOnlineTest extends BaseActivity {

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    CircularImageView circularImageView;
    TextView suggest;
    private RecyclerView recyclerView;
    private List<House> houseList;
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoptest);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        // The picture comes from a static field of ProfileActivity; when it is null, the layout's
        // own image stays in place.
        if (ProfileActivity.profileImage != null) {

            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // With a transparent scrim, content behind an open drawer is not dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout); /* lets the drawer span the full screen width instead of being half hidden */
        String[] mLabels = getResources().getStringArray(R.array.nav_drawer_items);
        // Icons pair with labels by index, so this array must keep the same order and length as
        // R.array.nav_drawer_items.
        int[] mIcons = {R.drawable.home, R.drawable.profile, R.drawable.shop_online, R.drawable.blog, R.drawable.recommend_me, R.drawable.notification, R.drawable.loanic, R.drawable.loanapp_sidemenu, R.drawable.setting};
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(this, mLabels, mIcons);
        mDrawerList.setAdapter(adapter);

        Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closing the drawer on resume means that returning from a screen opened through the
        // drawer shows this one with the drawer shut.
        mDrawerLayout.closeDrawers();

        if (ProfileActivity.profileImage != null) {

            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }
    }

    public void goSearch(View view) {
        Intent i = new Intent(this, SearchActivity.class);
        startActivity(i);
    }

    public void overflow(View view) {

        // One button both opens and closes the start-side drawer, depending on its current state.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }


    /**
     * Uses reflection to write 0 into DrawerLayout's private mMinDrawerMargin field, then asks for
     * a new layout pass. Any failure, such as the field not existing in the support library in
     * use, is printed and otherwise ignored, and the default margin stays.
     */
    public static void fixMinDrawerMargin(DrawerLayout layout) {
        try {
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);

            mDragger.set(layout, 0);

            layout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler and the three below each start one activity with an explicit intent and leave
     * this screen on the back stack.
     */
    public void mapArch(View view) {
        Intent i = new Intent(this, ArchListActivity.class);
        startActivity(i);
    }

    public void interiorDesignersMap(View view) {
        Intent i = new Intent(this, InteriorDesignerListActivity.class);
        startActivity(i);
    }

    public void EngineersMap(View view) {
        Intent i = new Intent(this, EngineersListActivity.class);
        startActivity(i);
    }

    public void goShop(View view) {
        Intent i = new Intent(this, ShopOnline.class);
        startActivity(i);
    }

}
