/*
 * Shows engineers as markers on a Google map and fills a details panel when a marker is tapped.
 * onCreate binds the views, widens the navigation drawer to the full screen and calls getPlaces,
 * which starts an EngineersMapDataLoader with the stored user id and token. onFinishDataLoading
 * takes the loaded list, copies it and only then requests the map, so onMapReady can rely on
 * placesArrayList being set. onMapReady tags each marker with its list index, and the click
 * listener uses that index to fill the visible text fields and the field copies that addDetails
 * later packs into an Intent for EngineersDetails.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.EngineersMapDataLoader;
import com.jalvavio.manzely.Models.EngineersResponse;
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

public class EngineersMapsActivity extends FragmentActivity  implements OnMapReadyCallback {

    private GoogleMap mMap;
    public Marker markerRent;
    public Marker markerSold;
    public Marker mall;
    public Marker hotel;
    public Marker hospital;
    public Marker resturant;
    RelativeLayout detailsWin;
    RelativeLayout detailsWinSold;
    public Button allBtn;
    public Button buyBtn;
    public Button rentBtn;
    public Button agentBtn;
    public LinearLayout linBtns;
    TextView architect;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ImageView satType;
    ImageView mapType;
    Typeface font1;
    Typeface font2;
    public Marker markerCollege;
    PopupWindow popupWindow;
    View popupView;
    ArrayList<EngineersResponse> placesArrayList;
    public ImageView thumbnail;
    public RegTextView address;

    public RegTextView phone;
    public RegTextView price;
    public BoldTextView title;
    SupportMapFragment mapFragment;
    ProgressBar progressBarLoading;
    String phoneTxt,addressTxt,addressTxtAr,titleTxt,titleTxtAR,priceTxt,skills,skillsAr;
    CircularImageView circularImageView;
    public ArrayList imagesList;
    String userToken;
    int userId;

    /**
     * Wraps the base context through LocaleHelper.setLocale before the activity is built, so
     * strings and layouts loaded afterwards come from the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.engineers_maps);


        circularImageView=(CircularImageView)this.findViewById(R.id.circularimageview);
        // The profile bitmap is a static field on ProfileActivity that may still be null; onResume
        // repeats this check so an image that arrives later is shown on return.
        if(ProfileActivity.profileImage!=null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }
        allBtn=(Button)findViewById(R.id.allBtn);
        buyBtn=(Button)findViewById(R.id.buyBtn);
        rentBtn=(Button)findViewById(R.id.rentBtn);
        agentBtn=(Button)findViewById(R.id.agentBtn);
        architect=(TextView)findViewById(R.id.archTxt);
        linBtns=(LinearLayout)findViewById(R.id.linBtns);


        detailsWin=(RelativeLayout)findViewById(R.id.detailsWinRent);
        detailsWinSold=(RelativeLayout)findViewById(R.id.detailsWinSold);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        /*set drawer width to the full screen width*/
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // The drawer is sized in pixels to the screen width; fixMinDrawerMargin below is also
        // needed, since DrawerLayout otherwise keeps a minimum gap between the open drawer and the
        // screen edge.
        params.width = getResources().getDisplayMetrics().widthPixels;

        mDrawerLayout.setLayoutParams(params);
        /*transparent scrim*/

        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout);

        String[] drawerListViewItems=getResources().getStringArray(R.array.nav_drawer_items);
        // Both arrays are handed to the adapter together, so these nine icons must stay in the
        // same order as the nav_drawer_items entries; adding a menu entry means adding to both.
        int [] drawerListIcons={
                R.drawable.home,
                R.drawable.profile,
                R.drawable.shop_online,
                R.drawable.blog,
                R.drawable.recommend_me,
                R.drawable.notification,
                R.drawable.loanic,
                R.drawable.loanapp_sidemenu,
                R.drawable.setting


        };

        NavDrawerListAdapter drawerListViewAdapter = new
                NavDrawerListAdapter(this, drawerListViewItems,drawerListIcons
                        );
        mDrawerList.setAdapter(drawerListViewAdapter);


        // The All button starts highlighted, matching the look AllBtn gives it when tapped.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);


        title=(BoldTextView)findViewById(R.id.title);
        address=(RegTextView)findViewById(R.id.address);
        price=(RegTextView)findViewById(R.id.priceTxt);
        phone=(RegTextView)findViewById(R.id.phone_num);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        // Starts as an empty list so the size check in addDetails works even before any marker is
        // tapped.
        imagesList=new ArrayList();

        // Runs last because getPlaces uses progressBarLoading and the other views bound above.
        getPlaces();
    }




    /**
     * Starts the engineers load, but only if a connection is available; otherwise it hides the
     * spinner and shows No_Internet_Connection, and the map is never requested.
     */
    public void getPlaces(){
        String URL = Settings.getUrlHeader(this);
        TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Integer.parseInt throws NumberFormatException if the stored UserId is missing or not a
        // number, which would stop onCreate.
        userId=Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");
        if (new Connection().isInternetAvailable(this)) {

            progressBarLoading.setVisibility(View.VISIBLE);
            // The loader receives this activity along with the URL header, token and user id.
            EngineersMapDataLoader engineersMapDataLoader = new EngineersMapDataLoader(this, URL,userToken,userId);
            engineersMapDataLoader.execute();

        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.No_Internet_Connection),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ProfileActivity.profileImage!=null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);

        }
    }




    /**
     * Toggles the drawer from the start edge; the View parameter is the signature layout onClick
     * handlers need.
     */
    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    // Clears the drawer's minimum margin via reflection so it can span the full width
    public static void fixMinDrawerMargin(DrawerLayout mDrawerLayout) {
        // Reads the private mMinDrawerMargin field by name; if the field is absent or access
        // fails, the exception is printed and the drawer keeps its default margin. requestLayout
        // makes the zero margin take effect on the next layout pass.
        try {
            Field minDraggingField = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            minDraggingField.setAccessible(true);
            minDraggingField.set(mDrawerLayout, 0);
            mDrawerLayout.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only called after onFinishDataLoading has stored a non-empty placesArrayList, so the loop
     * below always has data.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap=googleMap;

        LatLng home = new LatLng(30.044281, 31.340002);

        for(int i=0;i<placesArrayList.size();i++){
            // Engineers lacking either coordinate get no marker, but the loop index still
            // advances, so tags stay aligned with placesArrayList positions.
            if(placesArrayList.get(i).getLat()!=null&&placesArrayList.get(i).getLng()!=null){
                LatLng agent = new LatLng(placesArrayList.get(i).getLat(),placesArrayList.get(i).getLng());
                markerCollege = mMap.addMarker(new MarkerOptions()
                        .position(agent).title("").snippet("")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.arch_map)));

                // The tag is the list index: the third engineer gets tag 2, and tapping its marker
                // reads placesArrayList.get(2).
                markerCollege.setTag(i);
                // The camera moves on every iteration, so it ends centered at zoom 15 on the last
                // engineer with coordinates; if none have coordinates the camera is left
                // unchanged.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(agent, 15));
            }

        }
        LatLng myLatLng= new LatLng(30.0444 , 31.2357);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                // Every marker added above carries an Integer tag, so the unboxing cast holds for
                // markers created in onMapReady.
                final int position=(int)marker.getTag();

                // The same detailsWin panel is reused for every marker; each tap overwrites the
                // fields below.
                detailsWin.setVisibility(View.VISIBLE);

                EngineersResponse response=placesArrayList.get(position);

                // Both language versions are kept in fields so addDetails can choose between them
                // later without going back to the list.
                titleTxt=response.getEngineerEnName();
                titleTxtAR=response.getEngineerArName();
                addressTxt=response.getEngineerAddressEn();
                addressTxtAr=response.getEngineerAddressAr();
                skills=response.getSkillsEn();
                skillsAr=response.getSkillsAr();
                priceTxt=String.valueOf(response.getEngineerPrice());
                phoneTxt=response.getMobileNumber();
                imagesList=response.getPreviousImagesWork();


                // Only "ar" and "en" update title and address; any other language value leaves the
                // text from the previous tap in place.
                switch (LocaleHelper.getLanguage(EngineersMapsActivity.this)) {

                    case "ar":
                        title.setText(response.getEngineerArName());
                        address.setText(response.getEngineerAddressAr());
                        break;
                    case "en":
                        title.setText(response.getEngineerEnName());
                        address.setText(response.getEngineerAddressEn());
                        break;
                    default:
                        break;
                }

                // The thumbnail URL is the images base URL plus the fixed path Engineers/Eng.png,
                // so the same image loads for every engineer.
                Glide.with(EngineersMapsActivity.this)
                        .load(Settings.getImagesUrl(EngineersMapsActivity.this)+"Engineers/Eng.png")
                        .into(thumbnail);

                price.setText(String.valueOf(response.getEngineerPrice()));
                phone.setText(response.getMobileNumber());

                // Returning false keeps the map's default marker behavior, which centers the
                // camera on the marker and opens its info window.
                return false;
            }
        });
    }



    /**
     * A null or empty list shows WentWrong and leaves the map unrequested, so onMapReady never
     * runs and switchMap and switchSat stay without effect.
     */
    public void onFinishDataLoading(ArrayList<EngineersResponse> placesArrayList) {
        progressBarLoading.setVisibility(View.GONE);
        if (placesArrayList!=null) {
            if (placesArrayList.size() > 0) {
                // The copy keeps marker indices tied to this activity's own list even if the
                // caller later changes the list it passed in.
                this.placesArrayList=new ArrayList<>();
                this.placesArrayList.addAll(placesArrayList);

                mapFragment.getMapAsync(this);
            } else {
                Toast.makeText(this, getApplicationContext().getResources().getString(R.string.WentWrong),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.WentWrong),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a PopupWindow from normal_pin_details, full width and half the measured height of
     * grandParent, not focusable, but never shows it.
     */
    public void details() {

        LinearLayout toplin = (LinearLayout) findViewById(R.id.grandParent);

        LayoutInflater layoutInflater
                = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.normal_pin_details, null);
        LinearLayout parentLayout = (LinearLayout)popupView.findViewById(R.id.parent);
        // getMeasuredHeight returns 0 if grandParent has not been measured yet, which would give
        // the popup a height of 0.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                toplin.getMeasuredHeight() / 2,
                false);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.d("sdfsdf", "sdfsdf");
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or one that throws
     * while being located. Example: a 200x50 view at screen point (40, 100) yields left 40, top
     * 100, right 240, bottom 150.
     */
    public static Rect locateView(View v)
    {
        int loc[] = new int[2];
        if(v == null) return null;
        try {
            v.getLocationOnScreen(loc);
        } catch(NullPointerException npe) {
            //Happens when the view doesn't exist on screen anymore.
            return null;
        }
        Rect location = new Rect();
        location.left = loc[0];
        location.top = loc[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Opens the list form of the engineers screen, leaving this activity on the back stack.
     */
    public void goList(View view) {
        Intent intent=new Intent(EngineersMapsActivity.this,EngineersListActivity.class);
        startActivity(intent);
    }

    public void goSearch(View view) {
        Intent intent=new Intent(EngineersMapsActivity.this,SearchActivity.class);
        startActivity(intent);
    }

    public void goFilter(View view) {
        Intent intent=new Intent(EngineersMapsActivity.this,FilterActivity.class);
        startActivity(intent);
    }

    /**
     * Highlights the tapped view in appRed and resets the others to lightRed; it changes only the
     * buttons' look, and the markers are left as they are.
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

    /**
     * Same highlight pattern as AllBtn, with buy as the bold choice.
     */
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

    /**
     * Same highlight pattern, with rent as the bold choice.
     */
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

    /**
     * Same highlight pattern, with agent as the bold choice.
     */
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


    public void switchMap(View view) {
        // Does nothing until onMapReady has run, because that is where mMap is assigned.
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    /**
     * Hybrid mode shows satellite imagery with labels; the null guard works the same way as in
     * switchMap.
     */
    public void switchSat(View view) {
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    /**
     * Does nothing if the thumbnail has no drawable yet, for example before any marker is tapped
     * or while the Glide load is still running.
     */
    public void addDetails(View view) {
        Intent intent=new Intent(EngineersMapsActivity.this,EngineersDetails.class);


        Drawable drawable = thumbnail.getDrawable();
        if (drawable != null) {

            // The cast relies on Glide having put a GlideBitmapDrawable into the thumbnail; any
            // other drawable type throws ClassCastException here.
            Bitmap bitmap= ((GlideBitmapDrawable)drawable.getCurrent()).getBitmap();
            // Scales to exactly 512x512 whatever the source aspect ratio, then encodes it as PNG
            // bytes for the "byteArray" extra.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            ByteArrayOutputStream stream=new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100 /*no compression*/, stream);
            byte []byte_arr=stream.toByteArray();
            intent.putExtra("byteArray", byte_arr);

            // Name, address and description are added only for "ar" or "en"; under any other
            // language the details screen gets no such extras.
            switch (LocaleHelper.getLanguage(EngineersMapsActivity.this)) {

                case "ar":
                    intent.putExtra("name",titleTxtAR);
                    intent.putExtra("address",addressTxtAr);
                    intent.putExtra("description",skillsAr);
                    break;
                case "en":
                    intent.putExtra("name",titleTxt);
                    intent.putExtra("address",addressTxt);
                    intent.putExtra("description",skills);
                    break;
                default:
                    break;
            }

            intent.putExtra("price",priceTxt);

            intent.putExtra("phone",phoneTxt);

            // The images extra is sent only when the tapped engineer has previous work images;
            // otherwise the key is absent from the Intent.
            if(imagesList!=null&&imagesList.size()>0) {
                intent.putStringArrayListExtra("images", imagesList);

            }

            startActivity(intent);
        }

    }
}
