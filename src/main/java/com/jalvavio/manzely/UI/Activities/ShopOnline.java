/*
 * Shows the online shop home: the same full-width navigation drawer, a horizontal row of product
 * categories from resources, an auto-advancing pager of ads and a grid of featured products.
 * onCreate builds the adapters over empty lists held as fields. getData then fills those same
 * lists from one server reply and tells the adapters to refresh. After the reply, a Timer steps
 * the pager every 3000 ms through a main-thread Handler, and onDestroy cancels it. The grid's
 * height is set by hand from its items so it shows all of its rows.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Models.ShopOnlineCatResponse;
import com.jalvavio.manzely.Models.ShopOnlineHomeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.ShopOnlineHomeRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.CustomPagerAdapter;
import com.jalvavio.manzely.UI.Adapters.GridAdapterFProducts;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.Adapters.ProductCatAdapter;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopOnline extends BaseActivity {
    ProgressBar progressBarLoading;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Static, so other classes can reach the categories row without an instance of this activity.
     */
    public static RecyclerView recyclerView;
    GridView gridView;
    private ListAdapter adapter;
    private List<PropertiesResponse> houseList;
    private ProductCatAdapter productCatAdapter;
    public GridAdapterFProducts gridAdapter;
    ArrayList<ShopOnlineCatResponse> productsList;
    public ScrollView scrollView;
    CircularImageView circularImageView;

    private static ViewPager mPager;
    private static final Integer[] IMAGES = {R.drawable.blog1, R.drawable.blog2,
            R.drawable.house1, R.drawable.house2};
    private CustomPagerAdapter pagerAdapter;

    private static int currentPage2 = 0;
    private static int NUM_PAGES2 = 0;
    private ArrayList<Integer> ImagesArray2 = new ArrayList<Integer>();

    private static int currentPage3 = 0;
    private static int NUM_PAGES3 = 0;
    private ArrayList<Integer> ImagesArray3 = new ArrayList<Integer>();

    /**
     * currentPage and NUM_PAGES drive the ad pager. Because they are static, the pager position
     * carries over to a later instance of this activity.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Ads from the server. pagerAdapter is built over this same list, so getData refills it in
     * place rather than replacing it.
     */
    private ArrayList<ShopOnlineHomeResponse.AdsShopOnline> ImagesArray;
    /**
     * Created in getData once the ads load, and null until then; onDestroy checks for null.
     */
    private Timer swipeTimer;
    private Intent surf;
    public BoldTextView title;
    public RegTextView price, address, skills;
    public int image;
    String phone;
    public Intent sendIntent;

    ViewPager viewPager;
    PopupWindow popupWindow;
    ImageView imgView;
    View popupView;
    BitmapDrawable ob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

        // Locate DrawerLayout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locate the drawer ListView
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        // Make the drawer layout as wide as the screen
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Apply the changes
        mDrawerLayout.setLayoutParams(params);

        // Transparent scrim so the content isn't dimmed while the drawer is open
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout);

        // Drawer item titles
        String[] web = getResources().getStringArray(R.array.nav_drawer_items);
        // Drawer item icons
        int[] imageId = {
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

        NavDrawerListAdapter adapter = new
                NavDrawerListAdapter(ShopOnline.this, web, imageId);
        mDrawerList.setAdapter(adapter);

        gridView = (GridView) findViewById(R.id.grid);

        //cat
        String[] catNamesArr = getResources().getStringArray(R.array.catNames);
        // The category names and the typed array of category images are given together to
        // ProductCatAdapter.
        TypedArray catImgArr = getResources().obtainTypedArray(R.array.catImgs);
        productCatAdapter = new ProductCatAdapter(this, catNamesArr, catImgArr);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // HORIZONTAL orientation puts the categories in a single scrolling row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(productCatAdapter);

        //images
        ImagesArray = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.pager1);
        // The adapter is created over the still-empty list; it is attached to the pager only when
        // data arrives.
        pagerAdapter = new CustomPagerAdapter(this, ImagesArray);

        //grid
        productsList = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grid);
        // gridAdapter wraps productsList itself, so later clear and addAll calls on the list
        // change what the grid shows after notifyDataSetChanged.
        gridAdapter = new GridAdapterFProducts(productsList);
        gridView.setAdapter(gridAdapter);

        // getData only starts an asynchronous request; the lists and the pager fill in later, in
        // its callback.
        getData();

        scrollView = (ScrollView) findViewById(R.id.scrollView);

    }

    /**
     * Loads the shop home for the saved UserId and Token. A reply with a body refills the ads and
     * the featured products. A null body shows No_Products, and an unsuccessful HTTP status or a
     * network failure shows WentWrong. With no internet a toast is shown and no request is made.
     */
    public void getData() {
        String url = Settings.getUrlHeader(ShopOnline.this);
        int uId = Integer.parseInt(Settings.getFromPreference(ShopOnline.this, "UserId"));
        String token = Settings.getFromPreference(ShopOnline.this, "Token");

        if (new Connection().isInternetAvailable(ShopOnline.this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<ShopOnlineHomeResponse> responseCall = ShopOnlineHomeRepository.getResponseCall
                    (ShopOnline.this, url, token, uId);
            responseCall.enqueue(new Callback<ShopOnlineHomeResponse>() {
                @Override
                public void onResponse(Call<ShopOnlineHomeResponse> call, Response<ShopOnlineHomeResponse> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        if (response.body() != null) {
                            ImagesArray.clear();
                            ImagesArray.addAll(response.body().getmAdsShopOnline());
                            // The adapter is attached only after the list is filled, and is then
                            // notified.
                            viewPager.setAdapter(pagerAdapter);
                            pagerAdapter.notifyDataSetChanged();

                            // Auto start of viewpager
                            NUM_PAGES = ImagesArray.size();
                            // The Handler is bound to the thread running this callback, which
                            // Retrofit on Android makes the main thread, so Update changes the
                            // pager there. The TimerTask runs on the Timer's own thread and only
                            // posts to this Handler.
                            final Handler handler = new Handler();
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    // Example with 4 ads: pages 0, 1, 2 and 3 are shown in turn,
                                    // then currentPage reaches 4 and wraps to 0. The
                                    // post-increment shows the current page and moves the counter
                                    // to the next one.
                                    if (currentPage == NUM_PAGES) {
                                        currentPage = 0;
                                    }
                                    viewPager.setCurrentItem(currentPage++, true);
                                }
                            };

                            // The first advance comes after 3000 ms, then one every 3000 ms.
                            // onDestroy cancels the timer.
                            swipeTimer = new Timer();
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 3000, 3000);

                            // The featured products go into the list the grid adapter wraps, and
                            // the grid height is then recomputed for the new item count.
                            productsList.clear();
                            productsList.addAll(response.body().getmFeaturedShopOnlineList());
                            gridAdapter.notifyDataSetChanged();
                            // 2 is the column count used to work out how many rows the grid needs.
                            setGridViewHeightBasedOnChildren(gridView, 2);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().
                                            getString(R.string.No_Products),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().
                                getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ShopOnlineHomeResponse> call, Throwable t) {
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().
                            getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().
                    getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDrawerLayout.closeDrawers();
        // Redraws the category row and the product grid when the screen comes back, and reloads
        // the shared profile picture.
        productCatAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // swipeTimer stays null when no ads reply arrived, for example when offline. Cancelling it
        // stops page steps after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Toggles the start drawer: closes it if it is open, otherwise opens it.
     */
    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    // For DrawerLayout
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        // Same reflection as in SettingsActivity: it zeroes DrawerLayout's private minimum margin
        // so the full-width drawer can cover the screen. Any exception is printed and the margin
        // stays as it was.
        try {
            Field mMinDrawerMargin = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mMinDrawerMargin.setAccessible(true);
            mMinDrawerMargin.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sets the grid's height to fit all of its rows, measuring only the first item and treating
     * every row as that tall. Example with 5 items and 2 columns: 5 / 2 is 2 in integer division,
     * so rows = 3 and height = 3 × item height. With no more items than columns, the height is one
     * item.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        android.widget.ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int items = listAdapter.getCount();
        int rows = 0;

        // Builds a fresh view for position 0, with no recycled view, just to measure it.
        View listItem = listAdapter.getView(0, null, gridView);
        // UNSPECIFIED in both dimensions gives the item's natural height.
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if (items > columns) {
            x = items / columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Setting the height in the layout params gives the grid this fixed height.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Runs the default back handling from a button in the layout.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }
}
