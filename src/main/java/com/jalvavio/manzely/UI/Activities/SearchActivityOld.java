/*
 * Collects property-search filters on one screen and turns them into the numeric IDs a search
 * needs. In onCreate, each spinner is filled from a string-array resource, and most spinners get a
 * listener that copies the chosen label, or its parsed number, into a field. The four offer-type
 * buttons highlight one choice and set PropertyOfferedWayID. Search reads the user and city values
 * from preferences and maps the stored city and type labels to IDs by comparing them with string
 * resources. It then checks connectivity, so it relies on the listeners having already stored
 * cityString and PropertyTypeString.
 */
package com.jalvavio.manzely.UI.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;

import java.util.ArrayList;

public class SearchActivityOld extends BaseActivity  {

    Typeface font1, font2;
    public Spinner spinner, spinnerNeighborhood, statusSpinner, typeSpinner;
    public Spinner minAreaSpinner, maxAreaSpinner, minBedRoomsSpinner, maxBedRoomsSpinner, minPriceSpinner, maxPriceSpinner;
    /**
     * Raw labels taken from the city and type spinners; Search later compares them against string
     * resources to derive AreaID and PropertyTypeID.
     */
    String cityString, PropertyTypeString;
    /**
     * AreaID and PropertyTypeID are computed in Search, PropertyOfferedWayID is set by the offer
     * buttons, and CityID and userId are parsed from preferences; all are int fields that start at
     * 0.
     */
    int AreaID, PropertyTypeID, PropertyOfferedWayID, CityID, MinBedroom, MaxBedroom, userId;
    Double Minarea, MaxArea;
    /**
     * Static, so one list is shared by every instance of this activity for the life of the
     * process.
     */
    public static ArrayList<PropertiesResponse> placesArrayList;
    public CustomBtn agentBtn, allBtn, buyBtn, rentBtn;
    ProgressBar progressBarLoading;
    LinearLayout searchBtn;
    String userToken;
    Double MinPrice, MaxPrice;
    /**
     * Boxed values filled by the range spinner listeners; each stays null until a non-blank entry
     * is picked in its spinner.
     */
    Double maxArea, minArea, maxPrice, minPrice;
    /**
     * Primitive bedroom bounds that start at 0 until a non-blank entry is picked.
     */
    int maxBedRooms, minBedRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Passes the text "false" under the key "Search" through the Settings preference helper on
        // every creation of the screen.
        Settings.saveBooleanInPreference(this, "Search", "false");

        spinner = (Spinner) findViewById(R.id.spinnerCity);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.city_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                // Stores the label text itself, not the position, so Search must match it against
                // the same localized strings the array shows.
                cityString = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerNeighborhood = (Spinner) findViewById(R.id.spinnerNeighborhood);
        ArrayAdapter<CharSequence> adapterNeighborhood = ArrayAdapter.createFromResource(this,
                R.array.neighborhood_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerNeighborhood.setAdapter(adapterNeighborhood);

        statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
        ArrayAdapter<CharSequence> adapterStatus = ArrayAdapter.createFromResource(this,
                R.array.status_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        statusSpinner.setAdapter(adapterStatus);

        typeSpinner = (Spinner) findViewById(R.id.spinnerType);
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(this,
                R.array.type_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(adapterType);



        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                // The property-type label is kept as text; the mapping to PropertyTypeID happens
                // only when Search runs.
                PropertyTypeString = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        minAreaSpinner = (Spinner) findViewById(R.id.spinnerMinArea);
        ArrayAdapter<CharSequence> adapterMinArea = ArrayAdapter.createFromResource(this,
                R.array.minArea_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        minAreaSpinner.setAdapter(adapterMinArea);

        minAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                // Blank entries are skipped, so picking one leaves minArea at its previous value
                // rather than clearing it. Any other entry must be numeric text, or Double.valueOf
                // throws NumberFormatException; for example "150" becomes 150.0.
                if(!adapterView.getItemAtPosition(i).toString().isEmpty()){
                    minArea = Double.valueOf(adapterView.getItemAtPosition(i).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        maxAreaSpinner = (Spinner) findViewById(R.id.spinnerMaxArea);
        ArrayAdapter<CharSequence> adapterMaxArea = ArrayAdapter.createFromResource(this,
                R.array.maxArea_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        maxAreaSpinner.setAdapter(adapterMaxArea);


        maxAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                if (!adapterView.getItemAtPosition(i).toString().isEmpty()) {
                    // Same rule as the minimum: a blank entry keeps the last parsed value, and a
                    // numeric label such as "300" becomes 300.0.
                    maxArea = Double.valueOf(adapterView.getItemAtPosition(i).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        minBedRoomsSpinner = (Spinner) findViewById(R.id.spinnerMinBedrooms);
        ArrayAdapter<CharSequence> adapterMinBedRooms = ArrayAdapter.createFromResource(this,
                R.array.minBedRooms_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        minBedRoomsSpinner.setAdapter(adapterMinBedRooms);

        minBedRoomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                if(!adapterView.getItemAtPosition(i).toString().isEmpty()){
                    // Integer.valueOf returns a boxed value that is unboxed into the int field, so
                    // "3" stores 3. Non-integer text such as "3.5" would throw
                    // NumberFormatException.
                    minBedRooms = Integer.valueOf(adapterView.getItemAtPosition(i).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        maxBedRoomsSpinner = (Spinner) findViewById(R.id.spinnerMaxBedrooms);
        ArrayAdapter<CharSequence> adapterMaxBedRooms = ArrayAdapter.createFromResource(this,
                R.array.maxBedRooms_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        maxBedRoomsSpinner.setAdapter(adapterMaxBedRooms);

        maxBedRoomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                if(!adapterView.getItemAtPosition(i).toString().isEmpty()){
                    // Same parsing as the minimum bedrooms; a blank entry keeps whatever
                    // maxBedRooms last held, which is 0 initially.
                    maxBedRooms = Integer.valueOf(adapterView.getItemAtPosition(i).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        minPriceSpinner = (Spinner) findViewById(R.id.spinnerMinPrice);
        ArrayAdapter<CharSequence> adapterMinPrice = ArrayAdapter.createFromResource(this,
                R.array.minPrice_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        minPriceSpinner.setAdapter(adapterMinPrice);


        minPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                if(!adapterView.getItemAtPosition(i).toString().isEmpty()){
                    // Parses the price label as a Double, so every non-blank entry in
                    // minPrice_array has to be plain numeric text.
                    minPrice = Double.valueOf(adapterView.getItemAtPosition(i).toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        maxPriceSpinner = (Spinner) findViewById(R.id.spinnerMaxPrice);
        ArrayAdapter<CharSequence> adapterMaxPrice = ArrayAdapter.createFromResource(this,
                R.array.maxPrice_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        maxPriceSpinner.setAdapter(adapterMaxPrice);

        maxPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i);
                    if(!adapterView.getItemAtPosition(i).toString().isEmpty()){
                        // Parses the maximum price in the same way; blank selections leave
                        // maxPrice unchanged.
                        maxPrice = Double.valueOf(adapterView.getItemAtPosition(i).toString());
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        // Defaults to the "all" offer type, which matches the highlight given to allBtn just
        // below.
        PropertyOfferedWayID = 1;

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        allBtn = (CustomBtn) findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) findViewById(R.id.agentBtn);

        // The initial look matches the AllBtn handler: the active button gets appRed and goBold,
        // the others get lightRed and goRegular.
        allBtn.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();

    }

    /**
     * Highlights the passed view and resets the other three buttons, then selects offer type 1.
     * The four offer handlers map All to 1, Buy to 2, Rent to 4 and Agent to 5; value 3 is not
     * used by any button.
     */
    public void AllBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();

        PropertyOfferedWayID = 1;
    }

    /**
     * Same highlighting pattern as AllBtn, with the buy button active, and selects offer type 2.
     */
    public void BuyBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goBold();
        rentBtn.goRegular();
        agentBtn.goRegular();

        PropertyOfferedWayID = 2;
    }

    /**
     * Selects offer type 4; the IDs skip 3, so they cannot be derived from the button order.
     */
    public void RentBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        agentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goBold();
        agentBtn.goRegular();

        PropertyOfferedWayID = 4;
    }

    /**
     * Selects offer type 5 and keeps it selected, but also shows the Not_Available_For_Now message
     * as a short toast.
     */
    public void AgentBtn(View view) {
        view.setBackgroundResource(R.color.appRed);
        allBtn.setBackgroundResource(R.color.lightRed);
        buyBtn.setBackgroundResource(R.color.lightRed);
        rentBtn.setBackgroundResource(R.color.lightRed);

        allBtn.goRegular();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goBold();

        PropertyOfferedWayID = 5;

        Toast.makeText(this, getApplicationContext().getResources().getString(R.string.Not_Available_For_Now),Toast.LENGTH_SHORT).show();
    }
    /**
     * Calls the superclass back handling directly, so any onBackPressed override in this class
     * would be skipped.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    public void Search(View view) {
        // The stored UserId and CityID must be decimal integer text, or Integer.parseInt throws
        // NumberFormatException before any mapping runs.
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");
        CityID = Integer.parseInt(Settings.getFromPreference(this, "CityID"));

        // cityString must already have been set by the city listener, because calling isEmpty or
        // equals on it needs a non-null value. Each check is an independent if, and AreaID is a
        // field, so a label matching none of them leaves the value from the previous call. For
        // example, the Cairo label gives 2 and an empty label gives 0.
        if (cityString.isEmpty()) {
            AreaID = 0;
        }
        if (cityString.equals(getResources().getString(R.string.Alex))) {
            AreaID = 1;
        }
        if (cityString.equals(getResources().getString(R.string.Cairo))) {
            AreaID = 2;
        }
        if (cityString.equals(getResources().getString(R.string.Tanta))) {
            AreaID = 3;
        }
        if (cityString.equals(getResources().getString(R.string.Sinai))) {
            AreaID = 4;
        }
        if (cityString.equals(getResources().getString(R.string.Fayoum))) {
            AreaID = 5;
        }

        // Same matching scheme as the city: independent checks against string resources, with
        // unmatched labels keeping the previous PropertyTypeID. The IDs are not contiguous, since
        // no label maps to 3 or 11. For example, Townhouse gives 4 and Half_floor gives 12.
        if (PropertyTypeString.isEmpty()) {
            PropertyTypeID = 0;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Apartment))) {
            PropertyTypeID = 1;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Villa))) {
            PropertyTypeID = 2;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Townhouse))) {
            PropertyTypeID = 4;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Penthouse))) {
            PropertyTypeID = 5;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Compound))) {
            PropertyTypeID = 6;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Duplex))) {
            PropertyTypeID = 7;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Triplex))) {
            PropertyTypeID = 8;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Chalet))) {
            PropertyTypeID = 9;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Full_floor))) {
            PropertyTypeID = 10;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Half_floor))) {
            PropertyTypeID = 12;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Whole_building))) {
            PropertyTypeID = 13;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Bulk_sale_units))) {
            PropertyTypeID = 14;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Bungalow))) {
            PropertyTypeID = 15;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Hotel_apartments))) {
            PropertyTypeID = 16;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Lands))) {
            PropertyTypeID = 17;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Offices))) {
            PropertyTypeID = 18;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.whearhouses))) {
            PropertyTypeID = 19;
        }

        Settings.getUrlHeader(this);

        Connection connection = new Connection();
        // Shows the loading bar when a connection is reported; otherwise it hides the bar and
        // shows the No_Internet_Connection message as a long toast.
        if (connection.isInternetAvailable(this)) {

            progressBarLoading.setVisibility(View.VISIBLE);

        } else {

            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }

    }

}
