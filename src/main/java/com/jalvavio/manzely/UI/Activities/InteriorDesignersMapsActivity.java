/*
 * Shows interior designers as markers on a Google map, with a slide-out navigation drawer and a
 * details panel for the tapped designer. onCreate looks up the views and calls getPlaces, which
 * starts InteriorDesignersMapDataLoader only when a connection is available. When
 * onFinishDataLoading gets a non-empty list, it stores it in placesArrayList and asks for the map,
 * so onMapReady only ever runs with that list in place. Each marker's tag is its index in
 * placesArrayList. A marker click fills the panel and caches the designer's texts and image list
 * in fields, and addDetails later sends those fields to InteriorDesignerDetails.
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

import com.jalvavio.manzely.DataLoaders.InteriorDesignersMapDataLoader;
import com.jalvavio.manzely.Models.InteriorDesignersResponse;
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

public class InteriorDesignersMapsActivity extends FragmentActivity
		implements OnMapReadyCallback {

	public LinearLayout linBtns;
	/**
	 * Panel made visible by a marker click and filled with the tapped designer's data.
	 */
	RelativeLayout detailsWin;

	/**
	 * Stays null until onMapReady runs, which is why the map-type switches check it.
	 */
	private GoogleMap mMap;
	public Marker markerCollege;
	public Marker markerSold;
	public Marker markerRent;
	public Marker hotel;
	public Marker resturant;
	public Marker hospital;
	public Marker mall;
	public ImageView thumbnail;
	public BoldTextView title;
	public RegTextView address;
	public RegTextView price;
	public RegTextView phone;
	Typeface font1;
	Typeface font2;
	public Button allBtn;
	public Button buyBtn;
	public Button rentBtn;
	public Button agentBtn;
	RelativeLayout detailsWinSold;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	SupportMapFragment mapFragment;
	/**
	 * Set only in onFinishDataLoading; marker tags are indexes into this list, so it must not be
	 * replaced or reordered while those markers exist.
	 */
	ArrayList<InteriorDesignersResponse> placesArrayList;
	View popupView;
	PopupWindow popupWindow;
	ProgressBar progressBarLoading;

	CircularImageView circularImageView;
	TextView architect;

	ImageView satType;
	ImageView mapType;

	/**
	 * Filled from the tapped designer on each marker click and read by addDetails. They stay null
	 * until the first click.
	 */
	String titleTxt, titleTxtAR, addressTxt,addressTxtAr, skills,skillsAr, priceTxt, phoneTxt;
	int userId;
	String userToken;

    /**
     * Wraps the base context with LocaleHelper.setLocale before the activity uses it, so resources
     * are resolved through that helper's locale.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

	/**
	 * Raw list of the tapped designer's previous work images, replaced on each marker click;
	 * addDetails sends it only when it is non-empty.
	 */
	public ArrayList imagesList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookups below must finish before getPlaces, because it shows progressBarLoading and
		// the later result handling uses mapFragment.
		setContentView(R.layout.interior_designers_maps);
		circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
		// Reads the static bitmap held by ProfileActivity; when it is null the layout's own image
		// stays.
		if (ProfileActivity.profileImage != null) {
			circularImageView.setImageBitmap(ProfileActivity.profileImage);
		}
		allBtn = (Button) findViewById(R.id.allBtn);
		buyBtn = (Button) findViewById(R.id.buyBtn);
		rentBtn = (Button) findViewById(R.id.rentBtn);
		agentBtn = (Button) findViewById(R.id.agentBtn);
		architect = (TextView) findViewById(R.id.archTxt);
		linBtns = (LinearLayout) findViewById(R.id.linBtns);
		detailsWin = (RelativeLayout) findViewById(R.id.detailsWinRent);
		detailsWinSold = (RelativeLayout) findViewById(R.id.detailsWinSold);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer2);
		// Stretches the drawer layout to the full screen width in pixels. Together with
		// fixMinDrawerMargin, this lets the drawer cover the whole screen, and the transparent
		// scrim keeps the map undimmed.
		ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
		params.width = getResources().getDisplayMetrics().widthPixels;
		mDrawerLayout.setLayoutParams(params);
		mDrawerLayout.setScrimColor(getResources().getColor(
				android.R.color.transparent));
		fixMinDrawerMargin(mDrawerLayout);
		String[] navMenuItems = getResources().getStringArray(
				R.array.nav_drawer_items);
		// One icon per menu entry, in the same order as the nav_drawer_items string array; the
		// adapter pairs them by position.
		int[] navMenuIcons = { R.drawable.home, R.drawable.profile,
				R.drawable.shop_online, R.drawable.blog,
				R.drawable.recommend_me, R.drawable.notification,
				R.drawable.loanic, R.drawable.loanapp_sidemenu,
				R.drawable.setting };

		NavDrawerListAdapter adapter = new NavDrawerListAdapter(this,
				navMenuItems, navMenuIcons);
		mDrawerList.setAdapter(adapter);
		// Starts with "all" highlighted, the same state AllBtn sets.
		allBtn.setBackgroundResource(R.color.appRed);
		buyBtn.setBackgroundResource(R.color.lightRed);
		rentBtn.setBackgroundResource(R.color.lightRed);
		agentBtn.setBackgroundResource(R.color.lightRed);

		title = (BoldTextView) findViewById(R.id.title);
		address = (RegTextView) findViewById(R.id.address);
		price = (RegTextView) findViewById(R.id.priceTxt);
		phone = (RegTextView) findViewById(R.id.phone_num);

		thumbnail = (ImageView) findViewById(R.id.thumbnail);
		mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
		imagesList = new ArrayList();
		getPlaces();
	}


	public void getPlaces() {
		String urlHeader = Settings.getUrlHeader(InteriorDesignersMapsActivity.this);
		TelephonyManager mngr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// Integer.parseInt throws NumberFormatException if the stored UserId is not a decimal
		// integer, so a user ID must be saved before this screen opens.
		userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
		userToken = Settings.getFromPreference(this, "Token");

		Connection connection = new Connection();
		// With no connection the loader is never started, so the map is never requested and stays
		// without markers.
		if (connection.isInternetAvailable(this)) {
			progressBarLoading.setVisibility(View.VISIBLE);
			new InteriorDesignersMapDataLoader(InteriorDesignersMapsActivity.this, urlHeader, userToken, userId).execute();
		} else {
			progressBarLoading.setVisibility(View.GONE);
			Toast.makeText(InteriorDesignersMapsActivity.this, getApplicationContext().getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Re-reads the shared profile bitmap each time the screen returns, so a picture changed
	 * elsewhere shows up here.
	 */
	protected void onResume() {
		super.onResume();
		if (ProfileActivity.profileImage != null) {
			circularImageView.setImageBitmap(ProfileActivity.profileImage);
		}
	}

	/**
	 * Toggles the drawer on the start edge; closeDrawers closes any open drawer, not just that
	 * one.
	 */
	public void overflow(View v) {
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(Gravity.START);
		}
	}

	/**
	 * Uses reflection to set DrawerLayout's private mMinDrawerMargin to 0 so the drawer may be as
	 * wide as the screen, then asks for a new layout. If the field cannot be found or set, the
	 * exception is printed and the drawer keeps its default margin.
	 */
	public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
		try {
			Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
			f.setAccessible(true);
			f.set(drawerLayout, 0);
			drawerLayout.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		LatLng sydney = new LatLng(30.044281, 31.340002);

		// Designers missing either coordinate get no marker. The camera moves to every marker at
		// zoom 15, so it ends on the last one added. For example, with three designers where the
		// second has no latitude, markers get tags 0 and 2, and the camera centres on designer 2.
		for (int i = 0; i < placesArrayList.size(); i++) {
			if (placesArrayList.get(i).getLat() != null && placesArrayList.get(i).getLng() != null) {
				LatLng sydneyCollege = new LatLng(placesArrayList.get(i).getLat(), placesArrayList.get(i).getLng());
				markerCollege = mMap.addMarker(new MarkerOptions()
						.position(sydneyCollege)
						.title("")
						.snippet("")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.arch_map)));
				// The tag keeps the list index, so the click listener can find the designer
				// without searching.
				markerCollege.setTag(i);
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						sydneyCollege, 15));
			}
		}

		LatLng sydneyHotel = new LatLng(30.0444, 31.2357);

		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Every marker on this map is added above with an Integer tag, so the unboxing
				// cast holds for all of them.
				int position = (Integer) marker.getTag();
				detailsWin.setVisibility(View.VISIBLE);
				InteriorDesignersResponse designer = placesArrayList.get(position);
				titleTxt = designer.getInteriorDesignerEnName();
				titleTxtAR = designer.getInteriorDesignerArName();
				addressTxt = designer.getInteriorDesignerAddressEn();
				addressTxtAr = designer.getInteriorDesignerAddressAr();
				skills = designer.getSkillsEn();
				skillsAr = designer.getSkillsAr();
				priceTxt = String.valueOf(designer.getInteriorDesignerPrice());
				phoneTxt = designer.getMobileNumber();
				imagesList = designer.getPreviousImagesWork();
				String language = LocaleHelper.getLanguage(InteriorDesignersMapsActivity.this);
				// For any language other than "en" or "ar", title and address keep whatever text
				// they had before. Price and phone are always updated.
				switch (language) {
					case "en":
						title.setText(designer.getInteriorDesignerEnName());
						address.setText(designer.getInteriorDesignerAddressEn());
						break;
					case "ar":
						title.setText(designer.getInteriorDesignerArName());
						address.setText(designer.getInteriorDesignerAddressAr());
						break;
				}
				// The same image path is loaded for every designer, not one per designer;
				// addDetails reads this image back from the thumbnail.
				Glide.with(InteriorDesignersMapsActivity.this).load(Settings.getImagesUrl(InteriorDesignersMapsActivity.this) + "Designers/Desing.png").into(thumbnail);
				price.setText(String.valueOf(designer.getInteriorDesignerPrice()));
				phone.setText(designer.getMobileNumber());
				// Returning false keeps the map's default marker-click behaviour, which moves the
				// camera to the marker and shows its info window.
				return false;
			}
		});

	}

	/**
	 * Null and empty results both show the WentWrong toast and leave the map unrequested. A
	 * non-empty result is copied into a new list before getMapAsync, because onMapReady iterates
	 * placesArrayList.
	 */
	public void onFinishDataLoading(ArrayList<InteriorDesignersResponse> result) {
		progressBarLoading.setVisibility(View.GONE);
		if (result != null) {
			if (result.size() > 0) {
				placesArrayList = new ArrayList<InteriorDesignersResponse>();
				placesArrayList.addAll(result);
				mapFragment.getMapAsync(this);
			} else {
				Toast.makeText(InteriorDesignersMapsActivity.this, getApplicationContext().getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(InteriorDesignersMapsActivity.this, getApplicationContext().getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
		}
	}

	public void details() {
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.grandParent);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.normal_pin_details, null);
		LinearLayout LLParent = (LinearLayout) popupView
				.findViewById(R.id.parent);

		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.FILL_PARENT,
				viewGroup.getMeasuredHeight() / 2, false);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		Log.d("sdfsdf", "sdfsdf");
	}

	/**
	 * Returns the view's on-screen bounds, or null for a null view or when getLocationOnScreen
	 * throws. For example, a 50x30 view at screen position (100, 200) gives left 100, top 200,
	 * right 150, bottom 230.
	 */
	public static Rect locateView(View v) {
		int[] loc_int = new int[2];
		if (v == null)
			return null;
		try {
			v.getLocationOnScreen(loc_int);
		} catch (NullPointerException npe) {
			// Happens when the view doesn't exist on screen anymore.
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
		Intent mapActivity = new Intent(InteriorDesignersMapsActivity.this,
				InteriorDesignerListActivity.class);
		startActivity(mapActivity);
	}

	public void goSearch(View v) {
		Intent searchIntent = new Intent(InteriorDesignersMapsActivity.this,
				SearchActivity.class);
		startActivity(searchIntent);
	}

	public void goFilter(View v) {
		Intent filterIntent = new Intent(InteriorDesignersMapsActivity.this,
				FilterActivity.class);
		startActivity(filterIntent);
	}

	/**
	 * The four tab handlers differ only in which button is highlighted: the tapped view gets
	 * appRed and font2, the others get lightRed and font1. They change only appearance. Each
	 * assumes v is its own button, since it colours v but sets fonts by field.
	 */
	public void AllBtn(View v) {
		v.setBackgroundResource(R.color.appRed);
		buyBtn.setBackgroundResource(R.color.lightRed);
		rentBtn.setBackgroundResource(R.color.lightRed);
		agentBtn.setBackgroundResource(R.color.lightRed);
		allBtn.setTypeface(font2);
		buyBtn.setTypeface(font1);
		rentBtn.setTypeface(font1);
		agentBtn.setTypeface(font1);

	}

	public void BuyBtn(View v) {
		v.setBackgroundResource(R.color.appRed);
		allBtn.setBackgroundResource(R.color.lightRed);
		rentBtn.setBackgroundResource(R.color.lightRed);
		agentBtn.setBackgroundResource(R.color.lightRed);
		allBtn.setTypeface(font1);
		buyBtn.setTypeface(font2);
		rentBtn.setTypeface(font1);
		agentBtn.setTypeface(font1);

	}

	public void RentBtn(View v) {

		v.setBackgroundResource(R.color.appRed);
		allBtn.setBackgroundResource(R.color.lightRed);
		buyBtn.setBackgroundResource(R.color.lightRed);
		agentBtn.setBackgroundResource(R.color.lightRed);
		allBtn.setTypeface(font1);
		buyBtn.setTypeface(font1);
		rentBtn.setTypeface(font2);
		agentBtn.setTypeface(font1);

	}

	public void AgentBtn(View v) {
		v.setBackgroundResource(R.color.appRed);
		allBtn.setBackgroundResource(R.color.lightRed);
		buyBtn.setBackgroundResource(R.color.lightRed);
		rentBtn.setBackgroundResource(R.color.lightRed);
		allBtn.setTypeface(font1);
		buyBtn.setTypeface(font1);
		rentBtn.setTypeface(font1);
		agentBtn.setTypeface(font2);

	}

	/**
	 * Both map-type switches do nothing until onMapReady has run.
	 */
	public void switchMap(View v) {
		if (mMap != null)
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	public void switchSat(View v) {
		if (mMap != null)
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	}

	/**
	 * Does nothing when the thumbnail has no drawable, so no details screen opens before the Glide
	 * load from a marker click has set an image.
	 */
	public void addDetails(View v) {
		Intent projDetails = new Intent(InteriorDesignersMapsActivity.this,
				InteriorDesignerDetails.class);
		Drawable image = thumbnail.getDrawable();
		if (image != null) {
			// The cast relies on the thumbnail drawable having been set by the Glide load in the
			// marker click.
			GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) image.getCurrent();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			// Scales to exactly 512x512 whatever the source ratio, so a 1024x768 image is
			// stretched. PNG is lossless and ignores the quality value of 100.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			projDetails.putExtra("byteArray", byteArray);

			String language = LocaleHelper.getLanguage(InteriorDesignersMapsActivity.this);
			// The name, address and description extras follow the current language; for any
			// language other than "en" or "ar" they are left out, while price and phone are always
			// sent.
			switch (language) {
				case "en":
					projDetails.putExtra("name", titleTxt);
					projDetails.putExtra("address", addressTxt);
					projDetails.putExtra("description", skills);
					break;
				case "ar":
					projDetails.putExtra("name", titleTxtAR);
					projDetails.putExtra("address", addressTxtAr);
					projDetails.putExtra("description", skillsAr);
					break;
			}

			projDetails.putExtra("price", priceTxt);
			projDetails.putExtra("phone", phoneTxt);
			if (imagesList != null) {
				if (imagesList.size() > 0)
					projDetails.putStringArrayListExtra("images", imagesList);
			}
			// All extras come from the last clicked marker, since the cached fields are only
			// updated in the click listener.
			startActivity(projDetails);
		}
	}

}
