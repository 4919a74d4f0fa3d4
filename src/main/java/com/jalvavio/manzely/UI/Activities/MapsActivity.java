/*
 * Shows real-estate listings as markers on a map, with nearby venues around them, a detail panel
 * for the tapped listing, and a drawer for moving around the app. Control runs in a chain.
 * onCreate connects a location client; onConnected checks permission; getMyLocation reads a fix
 * and checks device location settings; getMapAsync then leads to onMapReady. onMapReady picks the
 * listings from one of three places: the static search results when the "Search" preference is
 * "true", the static filter results when "Filter" is "true", and otherwise a fresh request through
 * getPlaces together with a venue request through getFSData. Property markers carry their index in
 * placesArrayList as a tag, and a tap on one fills the panels, which feed the like request and the
 * AddDetails screen.
 */
package com.jalvavio.manzely.UI.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.FSDataLoader;
import com.jalvavio.manzely.DataLoaders.PropertiesMapDataLoader;
import com.jalvavio.manzely.DataLoaders.PropertyMapLikeDataLoader;
import com.jalvavio.manzely.Models.AddPropertyViewedResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.NearbyPropertiesResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Models.fsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.AddPropertyViewedRepository;
import com.jalvavio.manzely.Repositories.NearbyPropertiesRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.Settings.TrackGPS;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.jalvavio.manzely.UI.Fragments.SearchFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the map-ready callback, as the connection callback and failure listener of
 * the location client, and as the receiver of periodic location updates.
 */
public class MapsActivity extends BaseActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code for the place autocomplete overlay. onActivityResult compares it with
     * REQUEST_CHECK_SETTINGS_GPS (3) to tell the two results apart.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Listing behind the last tapped property marker, set in the marker click listener. The like
     * button, likeApi and onFinishDataLoadingLike all read it, so it must be set by a marker tap
     * before any of them runs.
     */
    public PropertiesResponse property;
    private GoogleMap mMap;
    /**
     * Current listings. Each property marker's tag is an index into this list, and every load
     * builds a new list instead of editing the old one.
     */
    ArrayList<PropertiesResponse> placesArrayList;
    SupportMapFragment mapFragment;
    ProgressBar progressBarLoading;
    RelativeLayout detailsWin, detailsWinSold;
    View popupView;
    PopupWindow popupWindow;
    public Marker markerRent, markerSold;
    public LinearLayout linBtns;
    /**
     * Offer-way filter sent with the property request: the button handlers set 1 for all, 2 for
     * buy, 4 for rent and 5 for agent.
     */
    public int propertyId, PropertyOfferedWayID;
    String phoneTxt, skills, priceTxt, addressTxtAr, titleTxtAR, propertyDescAr, skillsAr;
    boolean openList;
    Location locationA;
    ImageView likeBtn;
    public boolean isFavourite;
    public int FavouriteID;
    public int FavouriteTypeID;
    public CustomBtn allBtn, buyBtn, rentBtn, agentBtn;
    public RegTextView rentOrSaleTextView, soldROrSTextView;
    public RegTextView address, addressRent;
    public BoldTextView title, titleRent;
    public LinearLayout grandParent;
    public ImageView imageView2, imageView3, thumbnail;
    public RegTextView price, priceRent,
            numBathRooms, numBathRoomsRent,
            numBedRooms, numBedRoomsRent;
    Typeface font1, font2;
    ImageView allImg, buyImg, rentImg, mapType, satType;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    EditText searchEditText;
    /**
     * Text form of the working coordinates. getMyLocation and an autocomplete pick fill it,
     * getFSData joins lat and lon with a comma, and goList proceeds only when both are set.
     */
    private String lat;
    private String lon;
    /**
     * Working location. It is written by getMyLocation, by onLocationChanged on every update and
     * by an autocomplete pick, and onMapReady and getPlaces read it.
     */
    private Location mylocation;
    private GoogleApiClient googleApiClient;
    private GoogleApiClient googleApiClientPlaces;
    /**
     * Request code for the runtime permission prompt raised in checkPermissions.
     */
    private final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * Request code for the system dialog that asks to turn on location, checked in
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 3;
    LocationManager lm;
    private TrackGPS gps;
    /**
     * onMapReady applies MIN_ZOOM as the lowest zoom the user can reach.
     */
    private float MIN_ZOOM = 6, MAX_ZOOM = 14;
    ArrayList<NearbyPropertiesResponse> nearbyArrayList;
    ArrayList<String> venuesPhoneList;
    ArrayList<String> venuesCatList;
    ArrayList<String> venuesSubCatList;
    ArrayList<String> venuesRatingList;
    ArrayList<String> venuesAddressList;
    ArrayList<String> venuesNamesList;
    ArrayList<fsResponse.Venues> venuesArrayList;
    private ArrayList<LatLng> venuesPosList;
    String titleTxt, addressTxt, propertyDesc, numBedRoomsTxt, numBathRoomsTxt, areaTxt, pricePerSqm, typeTxt, typeTxtAr;
    private String rentOrSaleTxt;
    int userId;
    String userToken;

    private PlaceDetectionClient mPlaceDetectionClient;
    private GeoDataClient mGeoDataClient;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Caps how many likely places showCurrentPlace keeps. The arrays below start at this size and
     * are then reallocated to the actual count.
     */
    private final int mMaxEntries = 15;
    private String[] mLikelyPlaceNames = new String[mMaxEntries];
    private String[] mLikelyPlaceAddresses = new String[mMaxEntries];
    private String[] mLikelyPlaceAttributions = new String[mMaxEntries];
    private LatLng[] mLikelyPlaceLatLngs = new LatLng[mMaxEntries];
    private List<Integer> mLikelyPlaceTypes = new ArrayList<>(mMaxEntries);
    private String[] mLikelyPlacePhoneNumbers = new String[mMaxEntries];
    private String[] mLikelyPlaceCat = new String[mMaxEntries];
    private String[] mLikelyPlaceSubCat = new String[mMaxEntries];
    private String[] mLikelyPlaceRating = new String[mMaxEntries];
    ArrayList<String> phoneList, catList, subCatList, ratingList, addressList, stringList;
    ArrayList<LatLng> latlongList;
    public Marker myLocationMarker, resturant, hospital, hotel, mall, nearbyMarker;

    /**
     * Search radius, sent as text to the venue loader together with the "lat,lon" centre.
     */
    final String RADIUS = "500";
    /**
     * Category ids for the venue request. getFSData joins them with commas in the order food,
     * hospital, hotel, mall, college.
     */
    final String FOOD_CAT_ID = "4d4b7105d754a06374d81259";
    final String COLLEGE_CAT_ID = "4d4b7105d754a06372d81259";

    final String HOSPITAL_CAT_ID = "4bf58dd8d48988d196941735";
    final String HOTEL_CAT_ID = "4bf58dd8d48988d1fa931735";
    final String MALL_CAT_ID = "4bf58dd8d48988d1fd941735";
    final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
    /**
     * Position of the last listing given a marker by propertiesMarkers. moveCameraToResults
     * centres on it, so after a search the camera lands on the final listing that has coordinates.
     */
    public LatLng pos;
    Double latitude;
    Double longitude;
    /**
     * Property markers only, used to remove them before a new load and to show or hide them by
     * title in filter mode. mMap.clear() takes them off the map but leaves the references in this
     * list.
     */
    public ArrayList<Marker> mMarkerArray = new ArrayList<>();
    /**
     * Country code for the autocomplete filter. Only CityID "1" and "2" set it; any other value
     * keeps the previous code, which is null before the first set.
     */
    public String COUNTRY_NAME;
    public CircularImageView circularImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // The avatar comes from a static bitmap on ProfileActivity, and onResume applies it again
        // so a change made there shows on return.
        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if(ProfileActivity.profileImage != null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

        allBtn = (CustomBtn) findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) findViewById(R.id.agentBtn);
        linBtns = (LinearLayout) findViewById(R.id.linBtns);
        grandParent = (LinearLayout) findViewById(R.id.grandParent);
        likeBtn = (ImageView) findViewById(R.id.likeBtn);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        title = (BoldTextView) findViewById(R.id.title);
        titleRent = (BoldTextView) findViewById(R.id.titleRent);
        address = (RegTextView) findViewById(R.id.address);
        price = (RegTextView) findViewById(R.id.priceTxt);
        priceRent = (RegTextView) findViewById(R.id.priceTxtRent);
        numBathRooms = (RegTextView) findViewById(R.id.numBathRooms);
        numBathRoomsRent = (RegTextView) findViewById(R.id.numBathRoomsRent);
        numBedRooms = (RegTextView) findViewById(R.id.numBedRooms);
        numBedRoomsRent = (RegTextView) findViewById(R.id.numBedRoomsRent);
        rentOrSaleTextView = (RegTextView) findViewById(R.id.rentOrSaleTxt);
        soldROrSTextView = (RegTextView) findViewById(R.id.soldRentOrSaleTxt);
        detailsWin = (RelativeLayout) findViewById(R.id.detailsWinRent);
        detailsWinSold = (RelativeLayout) findViewById(R.id.detailsWinSold);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        // Widens the drawer to the full screen width, turns off the dimming scrim and zeroes the
        // drawer's minimum margin, so the open drawer can cover the whole screen.
        ViewGroup.LayoutParams layoutParams = mDrawerLayout.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(layoutParams);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        fixMinDrawerMargin(mDrawerLayout);

        String[] drawerListTitles = getResources().getStringArray(R.array.nav_drawer_items);

        // Nine icons, passed with the nav_drawer_items titles to NavDrawerListAdapter, so an edit
        // to one of the two usually needs a matching edit to the other.
        int drawerIconResources[] = {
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

        final NavDrawerListAdapter nav = new NavDrawerListAdapter(this, drawerListTitles, drawerIconResources);
        mDrawerList.setAdapter(nav);
        allImg = (ImageView) findViewById(R.id.allImg);
        buyImg = (ImageView) findViewById(R.id.buyImg);
        rentImg = (ImageView) findViewById(R.id.rentImg);

        // The start state matches what AllBtn sets: "all" highlighted in red and bold, the others
        // grey and regular.
        allImg.setImageResource(R.drawable.allhome_on);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_off);

        allBtn.setBackgroundResource(R.color.white);
        buyBtn.setBackgroundResource(R.color.white);
        rentBtn.setBackgroundResource(R.color.white);
        agentBtn.setBackgroundResource(R.color.white);
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();

        // With 1 set, the first fresh load asks for every offer way.
        this.PropertyOfferedWayID = 1;

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        // Starts the location chain. A successful connection calls onConnected, which goes on to
        // checkPermissions.
        setUpGClient();

        gps = new TrackGPS(getApplicationContext());

        locationA = new Location("Location A");

        gps.canGetLocation();

        // Flips the favourite flag on the tapped listing before the request, so likeApi sends the
        // new state. The heart icon changes only when onFinishDataLoadingLike confirms success.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (property.isFavourite()) {
                    property.setFavourite(false);
                } else {
                    property.setFavourite(true);
                }
                likeApi();
            }

        });

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        // With input type TYPE_NULL no keyboard opens; tapping the field opens the place
        // autocomplete overlay instead, and the chosen name is written back in onActivityResult.
        searchEditText.setInputType(InputType.TYPE_NULL);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Maps the stored city preference to a country code for the autocomplete
                    // filter. For example "2" restricts the suggestions to "EG".
                    final String countryID = Settings.getFromPreference(MapsActivity.this, "CityID");
                    switch (countryID) {
                        case "1":
                            COUNTRY_NAME = "LB";
                            break;
                        case "2":
                            COUNTRY_NAME = "EG";
                            break;
                    }

                    AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                            .setCountry(COUNTRY_NAME)
                            .build();

                    // The overlay's answer comes back to onActivityResult under
                    // PLACE_AUTOCOMPLETE_REQUEST_CODE. When Play services is missing or needs
                    // repair, the exception is caught and the tap does nothing.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).setFilter(autocompleteFilter).build(MapsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });

    }

    /**
     * Builds and connects the {@link GoogleApiClient} used for location services.
     */
    private synchronized void setUpGClient() {
        // enableAutoManage ties the client to this activity's lifecycle, with 0 as its client id
        // and this activity as the failure listener; connect() then leads to onConnected.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Starts the nearby-venue request around lat and lon, within RADIUS, for the five category
     * ids. It needs getMyLocation or an autocomplete pick to have set lat and lon first; without a
     * connection it only shows a toast.
     */
    private void getFSData() {
        String urlFSHeader = Settings.getFSUrlHeader(MapsActivity.this);
        if (new Connection().isInternetAvailable(MapsActivity.this)) {

            // For example lat "30.04" and lon "31.34" give "30.04,31.34".
            String ll = lat + "," + lon;
            new FSDataLoader(MapsActivity.this, urlFSHeader, FOOD_CAT_ID + "," + HOSPITAL_CAT_ID + "," + HOTEL_CAT_ID + "," + MALL_CAT_ID + "," + COLLEGE_CAT_ID, CLIENT_ID, CLIENT_SECRET, "20161016", ll, RADIUS).execute();
        } else {
            Toast.makeText(MapsActivity.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns a venue answer into parallel lists, one entry per venue at the same index in every
     * list, then draws the venue markers. A null response only shows a toast.
     */
    public void onFinishDataLoading(fsResponse response) {
        if (response != null) {
            venuesArrayList = new ArrayList<>();
            venuesArrayList.addAll(response.getResponse().getVenues());
            venuesNamesList = new ArrayList<>();
            venuesPhoneList = new ArrayList<>();
            venuesCatList = new ArrayList<>();
            venuesSubCatList = new ArrayList<>();
            venuesRatingList = new ArrayList<>();
            venuesAddressList = new ArrayList<>();


            // Each pass adds exactly one item to every list, using "" when a phone, category name,
            // rating or address is missing, so index i means the same venue in each list. For
            // example, if the second venue has no phone, venuesPhoneList.get(1) is "".
            for (int i = 0; i < venuesArrayList.size(); i++) {
                venuesNamesList.add(response.getResponse().getVenues().get(i).getName());

                if (response.getResponse().getVenues().get(i).getContact().getPhone() != null) {
                    venuesPhoneList.add(response.getResponse().getVenues().get(i).getContact().getPhone());
                } else {
                    venuesPhoneList.add("");
                }

                venuesCatList.add("Food");

                // Only the first category of a venue is used, both here and in fsMarkers.
                if (response.getResponse().getVenues().get(i).getCategories().get(0).getName() != null) {
                    venuesSubCatList.add(response.getResponse().getVenues().get(i).getCategories().get(0).getName());
                } else {
                    venuesSubCatList.add("");
                }
                if (response.getResponse().getVenues().get(i).getRating() != null) {
                    venuesRatingList.add(String.valueOf(response.getResponse().getVenues().get(i).getRating()));
                } else {
                    venuesRatingList.add("");
                }
                if (response.getResponse().getVenues().get(i).getLocation().getFormattedAddress().get(0) != null) {
                    venuesAddressList.add(response.getResponse().getVenues().get(i).getLocation().getFormattedAddress().get(0));
                } else {
                    venuesAddressList.add("");
                }


            }
            fsMarkers();
        } else {
            Toast.makeText(getApplicationContext(), "something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds map markers for the places most likely at the device's current location.
     */
    private void showCurrentPlace() {
        // Without a ready map there is nowhere to draw, so nothing is requested.
        if (mMap == null) {
            return;
        }

        // The Places and fused location clients are created again on every call.
        mGeoDataClient = Places.getGeoDataClient(this, null);
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this, null);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        @SuppressWarnings("MissingPermission")
        Task<PlaceLikelihoodBufferResponse> placeResult = mPlaceDetectionClient.getCurrentPlace(null);
        placeResult.addOnCompleteListener
                (new OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<PlaceLikelihoodBufferResponse> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();

                            // Set the count, handling cases where fewer than mMaxEntries entries are returned.
                            int count;
                            if (likelyPlaces.getCount() < mMaxEntries) {
                                count = likelyPlaces.getCount();
                            } else {
                                count = mMaxEntries;
                            }

                            int i = 0;
                            // The arrays are reallocated to exactly count entries, so index i in
                            // each array refers to the same place.
                            mLikelyPlaceNames = new String[count];
                            mLikelyPlaceAddresses = new String[count];
                            mLikelyPlaceAttributions = new String[count];
                            mLikelyPlaceLatLngs = new LatLng[count];
                            mLikelyPlacePhoneNumbers = new String[count];
                            mLikelyPlaceCat = new String[count];
                            mLikelyPlaceSubCat = new String[count];
                            mLikelyPlaceRating = new String[count];

                            // Walks the likelihood buffer, fills slot i of each array and adds
                            // markers. The break at the end stops after count places, so a buffer
                            // of 20 yields 15.
                            for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                // Build a list of likely places and mark them on the map.
                                mLikelyPlaceTypes = placeLikelihood.getPlace().getPlaceTypes();
                                mLikelyPlaceNames[i] = (String) placeLikelihood.getPlace().getName();
                                mLikelyPlaceAddresses[i] = (String) placeLikelihood.getPlace()
                                        .getAddress();
                                mLikelyPlaceAttributions[i] = (String) placeLikelihood.getPlace()
                                        .getAttributions();
                                mLikelyPlaceLatLngs[i] = placeLikelihood.getPlace().getLatLng();
                                // The type checks are separate ifs, so a place with several
                                // matching types gets one marker per match at the same position.
                                if (mLikelyPlaceTypes.contains(Place.TYPE_RESTAURANT)) {
                                    mMap.addMarker(new MarkerOptions()
                                            .title(mLikelyPlaceNames[i])
                                            .position(mLikelyPlaceLatLngs[i])
                                            .snippet(mLikelyPlaceAttributions[i])
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.resturants))
                                    );
                                }
                                if (mLikelyPlaceTypes.contains(Place.TYPE_HOSPITAL)) {
                                    mMap.addMarker(new MarkerOptions()
                                            .title(mLikelyPlaceNames[i])
                                            .position(mLikelyPlaceLatLngs[i])
                                            .snippet(mLikelyPlaceAttributions[i])
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital))
                                    );
                                }
                                if (mLikelyPlaceTypes.contains(94)) {
                                    mMap.addMarker(new MarkerOptions()
                                            .title(mLikelyPlaceNames[i])
                                            .position(mLikelyPlaceLatLngs[i])
                                            .snippet(mLikelyPlaceAttributions[i])
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.college))
                                    );
                                }
                                // Because of this else, a place without TYPE_HOSPITAL also gets a
                                // default marker, on top of any icon marker added above it.
                                if (mLikelyPlaceTypes.contains(Place.TYPE_HOSPITAL)) {
                                    mMap.addMarker(new MarkerOptions()
                                        .title(mLikelyPlaceNames[i])
                                        .position(mLikelyPlaceLatLngs[i])
                                        .snippet(mLikelyPlaceAttributions[i])
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital))
                                    );
                                } else {
                                    mMap.addMarker(new MarkerOptions()
                                            .title(mLikelyPlaceNames[i])
                                            .position(mLikelyPlaceLatLngs[i])
                                            .snippet(mLikelyPlaceAttributions[i])
                                    );
                                }

                                i++;
                                // For example, with count 3 the third pass leaves i at 3, which is
                                // greater than 2, and the loop ends before a fourth slot is
                                // written.
                                if (i > (count - 1)) {
                                    break;
                                }
                            }

                            // Release the place likelihood buffer, to avoid memory leaks.
                            likelyPlaces.release();
                        }
                    }
                });
    }

    /**
     * Adds one icon marker per keyword found in a venue's first category name, then records the
     * venue's position in venuesPosList in venue order.
     */
    private void fsMarkers() {
        venuesPosList = new ArrayList<>();
        Log.d("phonelistlength", "length" + mLikelyPlacePhoneNumbers.length);
        ArrayList<String> phoneNumbersList = new ArrayList<>(Arrays.asList(mLikelyPlacePhoneNumbers));
        for (Iterator<String> iter = phoneNumbersList.iterator(); iter.hasNext(); ) {
            String phone = iter.next();

            if (phone == null) {
                iter.remove();
            }
        }


        for (int i = 0; i < venuesArrayList.size(); i++) {
            Log.d("name", "name" + venuesArrayList.get(i).getName());
            Log.d("lat", "lat" + venuesArrayList.get(i).getLocation().getLat());
            // Builds one position per venue; every marker added below for this venue shares it.
            LatLng pos = new LatLng(venuesArrayList.get(i).getLocation().getLat(), venuesArrayList.get(i).getLocation().getLng());

            // contains is case-sensitive, so "Italian Restaurant" matches and "restaurant bar"
            // does not. A name holding two keywords, such as "Hotel Restaurant", gets two markers
            // on top of each other.
            if (venuesArrayList.get(i).getCategories().get(0).getName().contains("Restaurant")) {
                mMap.addMarker(new MarkerOptions()
                                .title(venuesArrayList.get(i).getName())
                                .position(pos)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.resturants))
                );
            }

            // Both "College" and "University" map to the college icon.
            if (venuesArrayList.get(i).getCategories().get(0).getName().contains("College") || venuesArrayList.get(i).getCategories().get(0).getName().contains("University")) {
                mMap.addMarker(new MarkerOptions()
                                .title(venuesArrayList.get(i).getName())
                                .position(pos)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.college))
                );
            }
            if (venuesArrayList.get(i).getCategories().get(0).getName().contains("Hospital")) {
                mMap.addMarker(new MarkerOptions()
                                .title(venuesArrayList.get(i).getName())
                                .position(pos)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital))
                );
            }
            if (venuesArrayList.get(i).getCategories().get(0).getName().contains("Hotel")) {
                mMap.addMarker(new MarkerOptions()
                        .title(venuesArrayList.get(i).getName())
                        .position(pos)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.hotel))
                );
            }
            if (venuesArrayList.get(i).getCategories().get(0).getName().contains("Mall")) {
                mMap.addMarker(new MarkerOptions()
                        .title(venuesArrayList.get(i).getName())
                        .position(pos)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mall))
                );
            }
            // Every venue's position is recorded, including venues whose category matched no
            // keyword and got no marker.
            venuesPosList.add(pos);
        }
    }


    /**
     * Asks for fine location when it is missing; the user's answer arrives in
     * onRequestPermissionsResult, which either calls getMyLocation or closes the screen. When
     * permission is already held it goes straight to getMyLocation.
     */
    private void checkPermissions() {

        int permissionLocation = ContextCompat.checkSelfPermission(MapsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);


            }
        } else {
            getMyLocation();
        }

    }

    @SuppressWarnings("MissingPermission")
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(MapsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    // Updates are asked for every 3000 ms, and never faster than that.
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // Marks location as required for this request, which affects the wording of
                    // the system dialog shown when settings need changing.
                    builder.setAlwaysShow(true);
                    // The updates keep running after this call, replacing mylocation through
                    // onLocationChanged.
                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi
                                    .checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {

                            final Status status = result.getStatus();
                            // Any status code not listed below is ignored, so the chain stops
                            // there.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:


                                    // All location settings are satisfied.
                                    // You can initialize location requests here.
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(MapsActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                                        // When no fix is cached yet, getMyLocation runs again and
                                        // starts another settings check. The map request below
                                        // still runs for this pass with mylocation null, so
                                        // onMapReady skips every branch that needs a location.
                                        if (mylocation != null) {
                                            lat = String.valueOf(mylocation.getLatitude());
                                            lon = String.valueOf(mylocation.getLongitude());
                                        } else {
                                            getMyLocation();
                                        }
                                        // getMapAsync delivers onMapReady once the map exists, and
                                        // this is where the map first gets its markers.
                                        mapFragment.getMapAsync(MapsActivity.this);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied.
                                    // But could be fixed by showing the user a dialog.
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        // Ask to turn on GPS automatically
                                        status.startResolutionForResult(MapsActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        // Ignore the error.
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied.
                                    // However, we have no way
                                    // to fix the
                                    // settings so we won't show the dialog.
                                    finish();
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Loads listings for the current offer way around mylocation. It reads the user id and token
     * from preferences; Integer.parseInt throws if "UserId" is missing or not numeric. onMapReady
     * calls it only inside its mylocation != null branch, which the getLatitude calls below need.
     */
    public void getPlaces() {
        String urlHeader = Settings.getUrlHeader(this);
        TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");

        if (new Connection().isInternetAvailable(this)) {
            // The progress bar stays visible until onFinishDataLoading(ArrayList) hides it.
            progressBarLoading.setVisibility(View.VISIBLE);
            new PropertiesMapDataLoader(this, urlHeader, this.userToken, this.userId, this.PropertyOfferedWayID, mylocation.getLatitude(), mylocation.getLongitude()).execute();

        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // On return the drawer is closed, the two detail panels are enabled again, since a marker
        // tap disables them while images load, and the avatar is refreshed.
        mDrawerLayout.closeDrawers();
        findViewById(R.id.detailsWinRent).setEnabled(true);
        findViewById(R.id.detailsWinSold).setEnabled(true);
        if(ProfileActivity.profileImage != null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

    }

    /**
     * Opens or closes the drawer on the START side.
     */
    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {

            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Uses reflection to set the private "mMinDrawerMargin" field of DrawerLayout to 0, so the
     * drawer can open to the full width. If the field cannot be found or set, the stack trace is
     * printed and the drawer keeps its default margin.
     */
    public static void fixMinDrawerMargin(DrawerLayout drawer) {
        try {
            Field draggerField = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            draggerField.setAccessible(true);
            draggerField.set(drawer, 0);
            // requestLayout is needed so the new margin takes effect in the next layout pass.
            drawer.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng cairo = new LatLng(30.044281, 31.340002);

        // Every call starts from an empty map: all property, venue and location markers are
        // removed before new ones are added.
        mMap.clear();

        mMap.setMinZoomPreference(MIN_ZOOM);

        // The three branches are chosen by preference flags. "Search" is reset to "false" after
        // use, so the next refresh loads normally. "Filter" is not reset here; onDestroy and
        // goSearch reset it.
        if (mylocation != null) {
            if (Settings.getBooleanFromPreference(MapsActivity.this, "Search").equals("true")) {
                // In search mode the offer-way buttons are hidden and the container gets weight
                // 690 instead of the 640 used by the other branches.
                linBtns.setVisibility (View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        690
                );
                grandParent.setLayoutParams(params);
                placesArrayList = new ArrayList<PropertiesResponse>();
                placesArrayList.clear();
                // Copies the static search results; tags of the markers built next index this
                // copy.
                placesArrayList.addAll(SearchFragment.placesArrayList);
                Settings.saveBooleanInPreference(this, "Search", "false");
                Toast.makeText(MapsActivity.this, getResources().getString(R.string.Search), Toast.LENGTH_SHORT).show();

                // propertiesMarkers must run before moveCameraToResults, because it sets pos.
                propertiesMarkers();

                moveCameraToResults();

            } else if (Settings.getBooleanFromPreference(MapsActivity.this, "Filter").equals("true")) {
                linBtns.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        640
                );
                grandParent.setLayoutParams(params);
                placesArrayList = new ArrayList<PropertiesResponse>();
                placesArrayList.clear();
                // Copies the static filter results; the offer-way buttons then hide or show these
                // markers locally instead of reloading.
                placesArrayList.addAll(FilterActivity.placesArrayList);
                Toast.makeText(this, getResources().getString(R.string.Filter), Toast.LENGTH_SHORT).show();

                propertiesMarkers();
                moveCameraToResults();
            } else {
                linBtns.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        640
                );
                grandParent.setLayoutParams(params);
                // A fresh load sends the property and venue requests together; their markers
                // appear whenever each answer arrives.
                getPlaces();
                getFSData();

                // Same movement as moveCameraToResults, but centred on the device location: a jump
                // to zoom 6, then a 5000 ms animation to zoom 15.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mylocation.getLatitude(), mylocation.getLongitude()), 6));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mylocation.getLatitude(), mylocation.getLongitude()), 15), 5000, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

                // The location marker has the title "", which matches none of the three property
                // titles and has no tag, so tapping it only hides the panels.
                myLocationMarker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mylocation.getLatitude(), mylocation.getLongitude()))
                        .title("")
                        .snippet("")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }

        // The listener is set again on every onMapReady and replaces the previous one.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Any marker whose title is not "for rent", "for sale" or "sold", such as a venue
                // or the location marker, hides both panels.
                if (!marker.getTitle().equals(getResources().getString(R.string.for_rent)) &&
                        !marker.getTitle().equals(getResources().getString(R.string.for_sale)) &&
                        !marker.getTitle().equals(getResources().getString(R.string.sold))) {
                    detailsWinSold.setVisibility(View.INVISIBLE);
                    detailsWin.setVisibility(View.INVISIBLE);
                }
                // Only property markers carry a tag, namely their index in placesArrayList when
                // they were built. For example, tag 2 selects the third listing.
                if (marker.getTag() != null) {
                    int markerPos = (int) marker.getTag();
                    property = placesArrayList.get(markerPos);
                    titleTxt = property.getPropertyTitleEn();
                    titleTxtAR = property.getPropertyTitleAr();
                    propertyId = property.getPropertyID();
                    // The like request uses the property id as FavouriteID with type 1.
                    FavouriteID = propertyId;
                    FavouriteTypeID = 1;
                    if (property.isFavourite()) {
                        likeBtn.setImageResource(R.drawable.likeon);
                    } else {
                        likeBtn.setImageResource(R.drawable.likeoff);
                    }
                    addressTxt = property.getPropertyAddressEn();
                    addressTxtAr = property.getPropertyAddressAr();
                    priceTxt = String.valueOf(property.getPropertyPrice());
                    price.setText(priceTxt);
                    priceRent.setText(priceTxt);
                    numBathRoomsTxt = String.valueOf(property.getNoOfBathrooms());
                    numBathRooms.setText(numBathRoomsTxt);
                    numBathRoomsRent.setText(numBathRoomsTxt);
                    numBedRoomsTxt = String.valueOf(property.getNoOfBedrooms());
                    numBedRooms.setText(numBedRoomsTxt);
                    numBedRoomsRent.setText(numBedRoomsTxt);
                    typeTxt = property.getPropertyTypeEnName();
                    typeTxtAr = property.getPropertyTypeArName();
                    // Area and price per square metre are joined with their unit strings, for
                    // example 120 and the sqm text.
                    areaTxt = property.getPropertySpace() + " " + getResources().getString(R.string.sqm);
                    pricePerSqm = property.getPricePerSquareMeter() + " " + getResources().getString(R.string.egp);
                    propertyDesc = property.getDescriptionEn();
                    propertyDescAr = property.getDescriptionAr();
                    phoneTxt = property.getMobileNumber();
                    // The marker title picks the panel: "for rent" or "for sale" opens detailsWin,
                    // and "sold" opens detailsWinSold labelled by the listing's offer way.
                    // rentOrSaleTxt keeps the label for addDetails.
                    if (marker.getTitle().equals(getResources().getString(R.string.for_rent))) {
                        detailsWin.setVisibility(View.VISIBLE);
                        detailsWinSold.setVisibility(View.INVISIBLE);
                        rentOrSaleTextView.setText(getResources().getString(R.string.for_rent));
                        rentOrSaleTxt = getResources().getString(R.string.for_rent);
                    }
                    if (marker.getTitle().equals(getResources().getString(R.string.for_sale))) {
                        detailsWin.setVisibility(View.VISIBLE);
                        detailsWinSold.setVisibility(View.INVISIBLE);
                        rentOrSaleTextView.setText(getResources().getString(R.string.for_sale));
                        rentOrSaleTxt = getResources().getString(R.string.for_sale);
                    }

                    if (marker.getTitle().equals(getResources().getString(R.string.sold))) {
                        if (property.getPropertyOfferedWayNameEn().equals("Buy")) {
                            soldROrSTextView.setText(getResources().getString(R.string.for_sale));
                            rentOrSaleTxt = getResources().getString(R.string.for_sale);
                        }
                        if (property.getPropertyOfferedWayNameEn().equals("Rent")) {
                            soldROrSTextView.setText(getResources().getString(R.string.for_rent));
                            rentOrSaleTxt = getResources().getString(R.string.for_rent);
                        }
                        detailsWinSold.setVisibility(View.VISIBLE);
                        detailsWin.setVisibility(View.INVISIBLE);

                    }

                    // Only "ar" and "en" set a title; any other language leaves the text from the
                    // previous tap.
                    switch (LocaleHelper.getLanguage(MapsActivity.this)) {
                        case "ar":
                            title.setText(titleTxtAR);
                            titleRent.setText(titleTxtAR);
                            break;
                        case "en":
                            title.setText(titleTxt);
                            titleRent.setText(titleTxt);
                            break;
                    }

                    // Both panels are disabled until an image arrives, and each Glide callback
                    // enables them again. With an empty image path no load runs, so they stay
                    // disabled until onResume.
                    findViewById(R.id.detailsWinSold).setEnabled(false);
                    findViewById(R.id.detailsWinRent).setEnabled(false);

                    if (!property.getPropertyImagePath().isEmpty()) {
                        // Loads the listing image as a 300×300 bitmap into imageView2, showing
                        // blog1 until it arrives. addDetails later reads imageView2's drawable.
                        Glide.with(MapsActivity.this).load(Settings.getPropertyImagesUrl(MapsActivity.this) + property.getPropertyImagePath()).asBitmap().placeholder(R.drawable.blog1).into(new SimpleTarget<Bitmap>(300, 300) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageView2.setImageBitmap(resource);
                                findViewById(R.id.detailsWinSold).setEnabled(true);
                                findViewById(R.id.detailsWinRent).setEnabled(true);
                            }
                        });
                        // A second, separate load of the same image fills imageView3.
                        Glide.with(MapsActivity.this).load(Settings.getPropertyImagesUrl(MapsActivity.this) + property.getPropertyImagePath()).asBitmap().placeholder(R.drawable.blog1).into(new SimpleTarget<Bitmap>(300, 300) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageView3.setImageBitmap(resource);
                                findViewById(R.id.detailsWinSold).setEnabled(true);
                                findViewById(R.id.detailsWinRent).setEnabled(true);
                            }
                        });
                    }


                }
                // Returning false keeps the map's default marker behaviour, moving the camera to
                // the marker and showing its info window.
                return false;
            }
        });

    }

    /**
     * Looks up a drawable by name, decodes it and scales it to exactly width by height without
     * filtering; for example ("pin", 64, 64) gives a 64×64 bitmap.
     */
    public Bitmap resizeMapIcons(String iconName, int width, int height) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(iconName, "drawable", getPackageName()));
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false);
        return resizedBitmap;
    }

    /**
     * A null response means the request failed, and an empty one means no properties. An answer
     * removes the property markers of an earlier one, whose tags index the list it replaces.
     */
    public void onFinishDataLoading(ArrayList<PropertiesResponse> response) {
        // The progress bar shown by getPlaces is hidden for every outcome, including failure.
        progressBarLoading.setVisibility(View.GONE);

        if (response != null) {
            // Old property markers are removed before the size check, so an empty answer still
            // clears the map of earlier listings.
            for (Marker marker : mMarkerArray) {
                marker.remove();
            }
            mMarkerArray.clear();
            if (response.size() > 0) {
                // A new list is built so the tags set by propertiesMarkers match this answer.
                placesArrayList = new ArrayList<>();
                placesArrayList.clear();
                placesArrayList.addAll(response);
                propertiesMarkers();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera jumps to zoom 6 at pos and then animates to zoom 15 over 5000 ms. pos stays null
     * when no entry has coordinates; the camera then stays put.
     */
    private void moveCameraToResults() {
        if (pos != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 6));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15), 5000, new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Adds one marker per listing that has both coordinates. "Available" listings offered as "Buy"
     * or "Rent" get a pin titled "for sale" or "for rent", and "Sold" listings get sold_pin titled
     * "sold". Each marker is tagged with its index i and added to mMarkerArray. For example,
     * [available buy, no coordinates, sold] gives markers tagged 0 and 2, and pos ends at the
     * third listing.
     */
    public void propertiesMarkers() {
        if (!placesArrayList.isEmpty()) {
            for (int i = 0; i < placesArrayList.size(); i++) {

                if (placesArrayList.get(i).getLat() != null && placesArrayList.get(i).getLng() != null) {
                    // pos is updated for every listing with coordinates, even when its status or
                    // offer way gets no marker.
                    pos = new LatLng(placesArrayList.get(i).getLat(), placesArrayList.get(i).getLng());
                    // A null status, or any status other than the two cases below, gets no marker.
                    if (placesArrayList.get(i).getPropertyStatusNameEn() != null) {
                        switch (placesArrayList.get(i).getPropertyStatusNameEn()) {
                            case "Available":
                                if (placesArrayList.get(i).getPropertyOfferedWayNameEn().equals("Buy")) {
                                    markerRent = mMap.addMarker(new MarkerOptions()
                                            .position(pos)
                                            .title(getResources().getString(R.string.for_sale))
                                            .snippet("")
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
                                    markerRent.setTag(i);
                                    mMarkerArray.add(markerRent);
                                }
                                if (placesArrayList.get(i).getPropertyOfferedWayNameEn().equals("Rent")) {
                                    markerRent = mMap.addMarker(new MarkerOptions()
                                            .position(pos)
                                            .title(getResources().getString(R.string.for_rent))
                                            .snippet("")
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
                                    markerRent.setTag(i);
                                    mMarkerArray.add(markerRent);
                                }
                                break;
                            case "Sold":
                                markerSold = mMap.addMarker(new MarkerOptions()
                                        .position(pos)
                                        .title(getResources().getString(R.string.sold))
                                        .snippet("")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sold_pin)));
                                markerSold.setTag(i);
                                mMarkerArray.add(markerSold);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests nearby listings with Retrofit on a background thread, and its callbacks run on the
     * main thread. A successful, non-empty answer is stored in nearbyArrayList and the map is
     * redrawn through getMapAsync; an empty one shows "no properties".
     */
    public void getNearby() {
        String urlHeader = Settings.getUrlHeader(this);
        if (new Connection().isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            NearbyPropertiesRepository.getResponseCall(this, urlHeader).enqueue(new Callback<ArrayList<NearbyPropertiesResponse>>() {

                @Override
                public void onResponse(Call<ArrayList<NearbyPropertiesResponse>> call,
                                       Response<ArrayList<NearbyPropertiesResponse>> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        if (response.body().size() > 0) {
                            nearbyArrayList = new ArrayList<>();
                            nearbyArrayList.clear();
                            nearbyArrayList.addAll(response.body());
                            mapFragment.getMapAsync(MapsActivity.this);
                        } else {
                            Toast.makeText(MapsActivity.this.getApplicationContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<NearbyPropertiesResponse>> call, Throwable t) {
                    // A network or parsing failure is logged and reported with a toast.
                    Log.d("Error", String.valueOf(t.getMessage()));
                    Toast.makeText(MapsActivity.this.getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    public void details() {
        LinearLayout grandParent = (LinearLayout) findViewById(R.id.grandParent);

        LayoutInflater layoutInflater = (LayoutInflater) MapsActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.normal_pin_details, null);

        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);

        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                grandParent.getMeasuredHeight() / 2,
                false
        );

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.d("sdfsdf", "sdfsdf");
    }

    /**
     * Returns the on-screen rectangle of a view. For example, a 100×50 view at (10, 20) gives left
     * 10, top 20, right 110 and bottom 70. It returns null for a null view.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    public void goList(View v) {
        // Opens the list screen only once both coordinate strings are known, passing them as the
        // "lat" and "lon" extras.
        boolean myLocation = (lat != null & lon != null);
        if (myLocation) {
            Intent goListIntent = new Intent(this, ListActivity.class);
            goListIntent.putExtra("lat", lat);
            goListIntent.putExtra("lon", lon);
            startActivity(goListIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting "Filter" here means the next time this screen is created, onMapReady takes the
        // normal branch.
        Settings.saveBooleanInPreference(this, "Filter", "false");
    }

    public void goSearch(View v) {
        // Clears filter mode before opening search, so filter results are not used after returning
        // from it.
        Settings.saveBooleanInPreference(this, "Filter", "false");
        Intent goSearchIntent = new Intent(this, SearchActivity.class);
        startActivity(goSearchIntent);
    }

    public void goFilter(View v) {
        Intent goFilterIntent = new Intent(this, FilterActivity.class);
        startActivity(goFilterIntent);
    }

    /**
     * Selects "all" (id 1). In filter mode every property marker is shown again without a request;
     * otherwise getMapAsync runs onMapReady again, which reloads with the new id.
     */
    public void AllBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));

        allImg.setImageResource(R.drawable.allhome_on);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_off);
        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();
        this.PropertyOfferedWayID = 1;
        detailsWin.setVisibility(View.INVISIBLE);
        detailsWinSold.setVisibility(View.INVISIBLE);
        if (Settings.getBooleanFromPreference(MapsActivity.this, "Filter").equals("true")) {
            for (Marker marker : mMarkerArray) {
                marker.setVisible(true);
            }
        } else {
            mapFragment.getMapAsync(MapsActivity.this);
        }

    }

    /**
     * Selects "buy" (id 2). In filter mode only markers titled "for sale" stay visible, which
     * hides "sold" and "for rent" markers; otherwise the map reloads with id 2.
     */
    public void BuyBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));

        allImg.setImageResource(R.drawable.allhome_off);
        buyImg.setImageResource(R.drawable.forsale_on);
        rentImg.setImageResource(R.drawable.rent_off);

        allBtn.goRegular();
        buyBtn.goBold();
        rentBtn.goRegular();
        agentBtn.goRegular();
        this.PropertyOfferedWayID = 2;
        detailsWin.setVisibility(View.INVISIBLE);
        detailsWinSold.setVisibility(View.INVISIBLE);

        if (Settings.getBooleanFromPreference(MapsActivity.this, "Filter").equals("true")) {
            for (Marker marker : mMarkerArray) {

                if (!marker.getTitle().equals(getResources().getString(R.string.for_sale))) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }
        } else {
            mapFragment.getMapAsync(MapsActivity.this);
        }

    }

    /**
     * Selects "rent" (id 4). In filter mode only markers titled "for rent" stay visible; otherwise
     * the map reloads with id 4.
     */
    public void RentBtn(View v) {
        allBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        buyBtn.setTextColor(ContextCompat.getColor(this, R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(this, R.color.appRed));

        allImg.setImageResource(R.drawable.allhome_off);
        buyImg.setImageResource(R.drawable.forsale_off);
        rentImg.setImageResource(R.drawable.rent_on);
        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goBold();
        agentBtn.goRegular();
        this.PropertyOfferedWayID = 4;
        detailsWin.setVisibility(View.INVISIBLE);
        detailsWinSold.setVisibility(View.INVISIBLE);
        if (Settings.getBooleanFromPreference(MapsActivity.this, "Filter").equals("true")) {
            for (Marker marker : mMarkerArray) {

                if (!marker.getTitle().equals(getResources().getString(R.string.for_rent))) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }
        } else {
            mapFragment.getMapAsync(MapsActivity.this);
        }

    }

    /**
     * Highlights the agent button and sets id 5, but starts no load; a toast shows instead.
     */
    public void AgentBtn(View v) {
        v.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goBold();
        this.PropertyOfferedWayID = 5;
        Toast.makeText(this, getResources().getString(R.string.Not_Available_For_Now), Toast.LENGTH_SHORT).show();
    }

    public void switchMap(View v) {
        // Before onMapReady has set mMap these switches do nothing.
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public void switchSat(View v) {
        if (mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    /**
     * Opens AddDetails for the tapped listing, but only after the server records the view; both
     * result fields must be "True". The tapped view is disabled at once so repeated taps send no
     * extra requests. Nothing happens until imageView2 holds a drawable.
     */
    public void addDetails(View view) {
        view.setEnabled(false);

        Intent intent = new Intent(this, AddDetails.class);
        Drawable drawable = imageView2.getDrawable();
        if (drawable != null) {
            // The drawable is cast to BitmapDrawable, so it must be a plain bitmap, such as the
            // one Glide sets in the marker click listener.
            Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();

            // The image is scaled to 512×512 whatever its size, for example 300×300 up to 512×512,
            // and then encoded as PNG; PNG is lossless, so the quality value 100 has no effect.
            Bitmap mDrawingBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            mDrawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            intent.putExtra("byteArray", byteArray);

            // Text extras follow the app language in the same way as the panel titles; for a
            // language other than "ar" or "en" they are left out.
            switch (LocaleHelper.getLanguage(MapsActivity.this)) {
                case "ar":
                    intent.putExtra("name", titleTxtAR);
                    intent.putExtra("address", addressTxtAr);
                    intent.putExtra("type", typeTxtAr);
                    intent.putExtra("des", propertyDescAr);
                    break;
                case "en":
                    intent.putExtra("name", titleTxt);
                    intent.putExtra("address", addressTxt);
                    intent.putExtra("type", typeTxt);
                    intent.putExtra("des", propertyDesc);
                    break;
            }

            intent.putExtra("price", priceTxt);
            intent.putExtra("numBedRooms", numBedRoomsTxt);
            intent.putExtra("numBathRooms", numBathRoomsTxt);
            intent.putExtra("area", areaTxt);
            intent.putExtra("pricePerSqm", pricePerSqm);
            intent.putExtra("rentOrSale", rentOrSaleTxt);
            intent.putExtra("phone", phoneTxt);
            String urlHeader = Settings.getUrlHeader(this);
            // Integer.parseInt throws if the stored "UserId" is missing or not numeric.
            userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
            userToken = Settings.getFromPreference(this, "Token");

            if (new Connection().isInternetAvailable(MapsActivity.this)) {
                progressBarLoading.setVisibility(View.VISIBLE);
                AddPropertyViewedRepository.getResponseCall(MapsActivity.this, urlHeader, this.propertyId, this.userId, userToken).enqueue(new Callback<AddPropertyViewedResponse>() {

                    @Override
                    public void onResponse(Call<AddPropertyViewedResponse> call,
                                           Response<AddPropertyViewedResponse> response) {
                        if (response.isSuccessful()) {
                            progressBarLoading.setVisibility(View.GONE);
                            if (response.body().getResultCode().equals("True") && response.body().getResultDesc().equals("True")) {
                                // These two preference flags are set before AddDetails starts.
                                Settings.saveInPreference(getApplicationContext(), "Normal", "true");
                                Settings.saveInPreference(getApplicationContext(), "Noti", "false");
                                startActivity(intent);
                            } else {
                                Toast.makeText(MapsActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddPropertyViewedResponse> call, Throwable t) {
                        Log.d("Error", String.valueOf(t.getMessage()));
                        Toast.makeText(MapsActivity.this.getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void likeAdd(View v) {
        if (isFavourite) {
            isFavourite = false;
        } else {
            isFavourite = true;
        }
        likeApi();
    }

    /**
     * Sends the favourite state of the tapped listing for FavouriteID and FavouriteTypeID.
     * property must already be set by a marker tap, and the progress bar stays visible until
     * onFinishDataLoadingLike.
     */
    public void likeApi() {
        String urlHeader = Settings.getUrlHeader(MapsActivity.this);
        TelephonyManager tMgr = (TelephonyManager) MapsActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
        this.userId = Integer.parseInt(Settings.getFromPreference(MapsActivity.this, "UserId"));
        this.userToken = Settings.getFromPreference(MapsActivity.this, "Token");

        if (new Connection().isInternetAvailable(MapsActivity.this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            new PropertyMapLikeDataLoader(MapsActivity.this, urlHeader, this.userId, this.userToken, FavouriteID, FavouriteTypeID, property.isFavourite()).execute();
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    public void onFinishDataLoadingLike(LikeResponse response) {
        progressBarLoading.setVisibility(View.GONE);

        if (response != null) {
            // The heart icon changes only when both result fields are "True"; any other answer
            // shows an error toast.
            if (response.getResultCode().equals("True") && response.getResultDesc().equals("True")) {

                if (property.isFavourite()) {
                    likeBtn.setImageResource(R.drawable.likeon);
                } else {
                    likeBtn.setImageResource(R.drawable.likeoff);
                }
            } else {
                Toast.makeText(MapsActivity.this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update every 3000 ms replaces the working location. lat and lon are not changed
        // here, so goList and getFSData keep the last values set by getMyLocation or an
        // autocomplete pick.
        this.mylocation = location;

        if (mylocation != null) {
            Double latitude = mylocation.getLatitude();
            Double longitude = mylocation.getLongitude();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // A connected client is what getMyLocation needs, so the permission check starts only from
        // here.
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * An autocomplete pick overwrites lat and lon and moves mylocation to the chosen place before
     * reloading the map. Accepting the GPS dialog restarts this screen, and cancelling it closes
     * the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                lat = String.valueOf(place.getLatLng().latitude);
                lon = String.valueOf(place.getLatLng().longitude);
                // Before the first fix, the chosen place becomes the location.
                if (mylocation == null) {
                    mylocation = new Location("");
                }
                mylocation.setLatitude(place.getLatLng().latitude);
                mylocation.setLongitude(place.getLatLng().longitude);
                searchEditText.setText(place.getName());
                // Redraws the map around the chosen place; when neither "Search" nor "Filter" is
                // "true", the normal branch loads listings and venues there.
                mapFragment.getMapAsync(MapsActivity.this);
                Log.i("Place", "Place: " + place.getName());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i("Place", status.getStatusMessage());

            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS_GPS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Intent intent = new Intent(MapsActivity.this,
                            MapsActivity.class);
                    // Closing and reopening this screen reruns the whole chain from onCreate, now
                    // with location turned on.
                    finish();
                    startActivity(intent);
                    break;
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //For Android version >= 6
        int permissionLocation = ContextCompat.checkSelfPermission(MapsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        } else {
            Toast.makeText(MapsActivity.this, getResources().getString(R.string.must_allow_location), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
