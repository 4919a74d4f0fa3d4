/*
 * Shows architects as markers on a Google map, with a full-width side drawer, a row of tab buttons
 * and a details panel for the tapped marker. onCreate binds the views and calls getPlaces, which
 * starts ArchitectsMapDataLoader with the stored URL, user id and token when a connection is
 * available. onFinishDataLoading takes the loaded list, copies it and only then requests the map,
 * so onMapReady always finds placesArrayList filled. Each marker is tagged with its list index; a
 * tap copies that entry's texts and images into fields, and addDetails later packs those fields
 * into an Intent for ArchDetails.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.ArchitectsMapDataLoader;
import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ArchMapsActivity extends FragmentActivity implements OnMapReadyCallback {
    Typeface font1,font2;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ImageView mapType,satType;
    /**
     * Holds only the last marker added in onMapReady; each marker's tag is its index in
     * placesArrayList.
     */
    public Marker markerCollege;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    public  Button allBtn,buyBtn,rentBtn,agentBtn;
    PopupWindow popupWindow;
    View popupView;
    TextView architect;
    public LinearLayout linBtns;
    CircularImageView circularImageView;
    /**
     * Null until onFinishDataLoading gets a non-empty list; marker tags index into it.
     */
    ArrayList<ArchitectsResponse> placesArrayList;
    public Marker hospital;
    public Marker resturant;
    public Marker hotel;
    public Marker mall;
    public Marker markerRent;
    public Marker markerSold;
    ProgressBar progressBarLoading;
    String userToken;
    int userId;
    public ImageView thumbnail;
    public BoldTextView title;
    public RegTextView address;
    public RegTextView price;
    public RegTextView phone;
    RelativeLayout detailsWin,detailsWinSold;
    /**
     * Starts empty and is replaced by the tapped entry's previous-work images, so addDetails can
     * check its size before any tap.
     */
    public ArrayList imagesList;
    /**
     * Both language variants of the last tapped entry are kept so addDetails can choose by the
     * current language when it builds its Intent.
     */
    String titleTxt,addressTxt,priceTxt,phoneTxt,skills,titleTxtAR,addressTxtAr,skillsAr;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before anything is inflated, so resources
        // resolve in the app's chosen language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arch_maps);
        circularImageView =(CircularImageView)findViewById(R.id.circularimageview);
        // The profile picture is a static bitmap in ProfileActivity and is shown only if already
        // loaded; onResume repeats this so a picture changed meanwhile appears on return.
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        allBtn =(Button)findViewById(R.id.allBtn);
        buyBtn =(Button)findViewById(R.id.buyBtn);
        rentBtn =(Button)findViewById(R.id.rentBtn);
        agentBtn =(Button)findViewById(R.id.agentBtn);
        architect =(TextView) findViewById(R.id.archTxt);
        linBtns =(LinearLayout) findViewById(R.id.linBtns);
        detailsWin=(RelativeLayout)findViewById(R.id.detailsWinRent);
        detailsWinSold=(RelativeLayout)findViewById(R.id.detailsWinSold);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        // Stretches the drawer layout to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = mDrawerLayout.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(layoutParams);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout);
        String[] sidelist = getResources().getStringArray(R.array.nav_drawer_items);
        // Nine icons listed in the same order as the nav_drawer_items strings; both are passed to
        // the adapter together, so an added drawer entry needs an icon here too.
        int[] images = new int[]{R.drawable.home,R.drawable.profile,R.drawable.shop_online,
                R.drawable.blog,R.drawable.recommend_me,R.drawable.notification,
                R.drawable.loanic, R.drawable.loanapp_sidemenu,R.drawable.setting};
        NavDrawerListAdapter mydrawerAdapter = new NavDrawerListAdapter(this, sidelist, images);
        mDrawerList.setAdapter(mydrawerAdapter);
        // "All" starts selected: appRed marks the selected tab and lightRed the others, the same
        // scheme the tab handlers below use.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);
        title =(BoldTextView) findViewById(R.id.title);
        address =(RegTextView) findViewById(R.id.address);
        price =(RegTextView) findViewById(R.id.priceTxt);
        phone =(RegTextView) findViewById(R.id.phone_num);
        thumbnail =(ImageView) findViewById(R.id.thumbnail);
        // The map is not requested here; getMapAsync waits until data has loaded.
        mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));
        progressBarLoading =(ProgressBar)findViewById(R.id.prgbar_loadData);
        imagesList =new ArrayList();

        // Loading starts as soon as the views are bound.
        getPlaces();

    }

    public void getPlaces(){
        String url=Settings.getUrlHeader(this);
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // Integer.parseInt throws NumberFormatException when the stored value is null or not a
        // number, so a numeric UserId must be saved before this screen opens.
        userId= Integer.parseInt(Settings.getFromPreference(ArchMapsActivity.this,"UserId"));
        userToken=Settings.getFromPreference(ArchMapsActivity.this,"Token");
        Connection connection=new Connection();
        // Without a connection the spinner is hidden and a toast is shown; nothing retries the
        // load later.
        if(connection.isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            ArchitectsMapDataLoader architectsMapDataLoader = new ArchitectsMapDataLoader(this, url, userToken, userId);
            architectsMapDataLoader.execute();
        }
        else{
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.No_Internet_Connection),Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(ProfileActivity.profileImage!=null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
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
     * Uses reflection to set DrawerLayout's private mMinDrawerMargin to 0 so the drawer can cover
     * the whole width. If the field cannot be found or set, the exception is printed and the
     * default margin stays.
     */
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        Field drag;
        try {
            drag = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            drag.setAccessible(true);
            drag.set(drawerLayout, 0);
            // Forces a new layout pass so the changed margin takes effect.
            drawerLayout.requestLayout();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per getMapAsync call, after onFinishDataLoading has filled placesArrayList.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng latLng = new LatLng(30.044281, 31.340002);
        // Entries with a null latitude or longitude get no marker, but the loop index is still
        // used as the tag, so tags always match positions in placesArrayList.
        for(int i=0;i<placesArrayList.size();i++) {
            if(placesArrayList.get(i).getLat()!=null && placesArrayList.get(i).getLng()!=null) {
                latLng = new LatLng(placesArrayList.get(i).getLat(), placesArrayList.get(i).getLng());

                markerCollege = mMap.addMarker(new MarkerOptions().position(latLng)
                        .title("").snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.arch_map)));
                markerCollege.setTag(i);

                // The camera moves at zoom 15 for every marker, so it ends on the last entry that
                // has coordinates; if no entry has any, the camera keeps the map's default view.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }

        LatLng cairo = new LatLng(30.0444, 31.2357);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Unboxes the Integer set by setTag(i) back into the list position.
                int position=(int)marker.getTag();
                detailsWin.setVisibility(View.VISIBLE);
                ArchitectsResponse item=placesArrayList.get(position);
                titleTxt=item.getArchitectEnName();
                titleTxtAR=item.getArchitectArName();
                addressTxt=item.getArchitectAddressEn();
                addressTxtAr=item.getArchitectAddressAr();
                skills=item.getSkillsEn();
                skillsAr=item.getSkillsAr();
                priceTxt=String.valueOf(item.getArchitectPrice());
                phoneTxt=item.getMobileNumber();
                imagesList=item.getPreviousImagesWork();
                // Only "en" and "ar" update title and address; any other language leaves the
                // previous marker's texts in place.
                switch (LocaleHelper.getLanguage(ArchMapsActivity.this)) {
                    case "en":
                        title.setText(item.getArchitectEnName());
                        address.setText(item.getArchitectAddressEn());
                        break;
                    case "ar":
                        title.setText(item.getArchitectArName());
                        address.setText(item.getArchitectAddressAr());
                        break;
                }
                // The thumbnail is always the same fixed image under the images URL, not one per
                // architect.
                Glide.with(ArchMapsActivity.this).load(Settings.getImagesUrl(ArchMapsActivity.this)+"Architecture/arch.png").into(thumbnail);
                price.setText(String.valueOf(item.getArchitectPrice()));
                phone.setText(item.getMobileNumber());

                // Returning false lets the map run its default marker behaviour after this
                // handler.
                return false;
            }
        });

    }

    /**
     * The spinner is hidden in every case; a null list and an empty list both show the same toast.
     */
    public void onFinishDataLoading(ArrayList<ArchitectsResponse> placesArr) {
        progressBarLoading.setVisibility(View.GONE);
        if(placesArr!=null) {
            if(placesArr.size()>0) {
                // The entries are copied into a new list before the map is requested, so the map
                // only ever works on a filled list.
                placesArrayList=new ArrayList<>();
                placesArrayList.addAll(placesArr);
                mapFragment.getMapAsync(this);
            }
            else
                Toast.makeText(this, getApplicationContext().getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
    }

    public void details(){
        LinearLayout grandParent = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.normal_pin_details, null);
        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);
        popupWindow = new PopupWindow(
                popupView,FrameLayout.LayoutParams.MATCH_PARENT,grandParent.getMeasuredHeight()/2, false);
        Display display=getWindowManager().getDefaultDisplay();
        Point windowSize = new Point();
        display.getSize(windowSize);
        int width=windowSize.x;
        int height=windowSize.y;
        Log.d("sdfsdf","sdfsdf");


    }
    /**
     * Returns the view's on-screen bounds, or null when the view is null or getLocationOnScreen
     * throws a NullPointerException. Example: a 50x30 view at screen position (100, 200) gives
     * left 100, top 200, right 150, bottom 230.
     */
    public static Rect locateView(View v)
    {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try
        {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe)
        {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }


    /**
     * Opens the list view of architects.
     */
    public void goList(View view){
        Intent intent=new Intent(ArchMapsActivity.this,ArchListActivity.class);
        startActivity(intent);
    }
    public void goSearch(View view){
        Intent intent=new Intent(ArchMapsActivity.this,SearchActivity.class);
        startActivity(intent);
    }
    public void goFilter(View view){
        Intent intent=new Intent(ArchMapsActivity.this,FilterActivity.class);
        startActivity(intent);
    }
    /**
     * Marks the tapped tab with appRed and font2 and resets the other three to lightRed and font1;
     * BuyBtn, RentBtn and AgentBtn follow the same pattern and only change appearance, not the
     * markers.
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

    /**
     * mMap is set only in onMapReady, so this and switchSat do nothing until the map is ready.
     */
    public void switchMap(View view){
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
    /**
     * Hybrid shows satellite imagery with roads and labels on top.
     */
    public void switchSat(View view){
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    /**
     * Passes the tapped architect to ArchDetails; without a thumbnail drawable nothing is started.
     */
    public void addDetails(View view){
        Intent mapIntent=new Intent(this,ArchDetails.class);
        Drawable dr=thumbnail.getDrawable();
        if (dr != null) {
            Bitmap realImage = ((GlideBitmapDrawable) dr.getCurrent()).getBitmap();
            // Scales to exactly 512x512, ignoring the aspect ratio; filter false uses
            // nearest-neighbour sampling.
            Bitmap saveImg = Bitmap.createScaledBitmap(realImage, 512, 512, false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect; the encoded bytes travel
            // in the "byteArray" extra.
            saveImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            mapIntent.putExtra("byteArray", byteArray);
            // Any language other than "en" or "ar" sends no name, address or description extras.
            switch (LocaleHelper.getLanguage(this)) {
                case "en":
                    mapIntent.putExtra("name",titleTxt);
                    mapIntent.putExtra("address",addressTxt);
                    mapIntent.putExtra("description",skills);
                    break;
                case "ar":
                    mapIntent.putExtra("name",titleTxtAR);
                    mapIntent.putExtra("address",addressTxtAr);
                    mapIntent.putExtra("description",skillsAr);
                    break;
            }



            mapIntent.putExtra("price",priceTxt);
            mapIntent.putExtra("phone",phoneTxt);
            // The "images" extra is added only when the tapped entry has previous-work images, so
            // the receiver must handle its absence.
            if(imagesList.size()>0)
                mapIntent.putStringArrayListExtra("images",imagesList);

            startActivity(mapIntent);

        }
    }
}
