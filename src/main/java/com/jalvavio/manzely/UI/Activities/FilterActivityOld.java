/*
 * Collects property search filters from ten spinners and, when Search is tapped, turns the chosen
 * city and property type into numeric IDs. onCreate loads each spinner from a string-array
 * resource. The city, type, area, bedroom and price spinners get listeners that copy the selected
 * text, or its parsed number, into fields of the activity. Search reads the user ID, token and
 * city ID from preferences and maps the city and type labels to AreaID and PropertyTypeID by
 * comparing them with string resources. It then shows the progress bar when a connection is
 * available, or a toast when it isn't.
 */
package com.jalvavio.manzely.UI.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;

import java.util.ArrayList;

/**
 * Holds the filter state in plain fields: each spinner listener writes one of them and Search
 * reads them, so the values last only as long as this activity instance.
 */
public class FilterActivityOld extends BaseActivity {
    /**
     * Label of the selected city, written by the city spinner listener and matched against the
     * city string resources in Search to derive AreaID.
     */
    String cityString;
    /**
     * Numeric bounds parsed from the area and price spinners; each stays null until its spinner
     * reports a non-empty entry, and an empty entry keeps the last parsed value.
     */
    Double maxPrice, minPrice, maxArea, minArea;
    /**
     * Bedroom bounds parsed from the bedroom spinners; they start at 0 and, like the bounds above,
     * ignore empty entries.
     */
    int minBedRooms, maxBedRooms;
    public Spinner spinner;
    public Spinner spinnerNeighborhood;
    public Spinner statusSpinner;
    public Spinner typeSpinner;
    public Spinner minAreaSpinner;
    public Spinner maxAreaSpinner;
    public Spinner maxBedRoomsSpinner;
    public Spinner minBedRoomsSpinner;
    public Spinner minPriceSpinner;
    public Spinner maxPriceSpinner;
    LinearLayout searchBtn;
    ProgressBar progressBarLoading;
    public TextView applyTxt;
    public TextView filterTxt;
    public TextView bak;
    /**
     * CityID is read from the "CityID" preference in Search, PropertyOfferedWayID is set to 0 in
     * onCreate, and PropertyTypeID is derived from PropertyTypeString in Search.
     */
    int CityID,PropertyOfferedWayID,PropertyTypeID;
    Double MinPrice,MaxPrice,Minarea,MaxArea;
    int MinBedroom,MaxBedroom;
    /**
     * userId is parsed from the "UserId" preference in Search; AreaID is derived there from
     * cityString, running from 1 for the Alex label to 5 for the Fayoum label.
     */
    int userId, AreaID;
    String userToken;
    public static ArrayList<PropertiesResponse> placesArrayList;
    /**
     * Label of the selected property type, written by the type spinner listener and converted to
     * PropertyTypeID only when Search runs.
     */
    String PropertyTypeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Stores "false" under the "Search" preference key each time the screen is created.
        Settings.saveBooleanInPreference(this, "Search", "false");


        // Entries come from R.array.city_array; a label must equal one of the city string
        // resources compared in Search, or no AreaID branch matches it.
        spinner = (Spinner) findViewById(R.id.spinnerCity);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.city_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // Android reports the initial selection once the spinner is laid out, so cityString
        // normally holds the first entry even if the user never opens the list.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                cityString = (parent.getItemAtPosition(position).toString());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinnerNeighborhood = (Spinner) findViewById(R.id.spinnerNeighborhood);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> spinnerNeighborhoodArrayAdapter = ArrayAdapter.createFromResource(this, R.array.neighborhood_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerNeighborhood.setAdapter(spinnerNeighborhoodArrayAdapter);


        statusSpinner = (Spinner) findViewById(R.id.statusSpinner);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> statusSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.status_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        statusSpinner.setAdapter(statusSpinnerArrayAdapter);

        typeSpinner = (Spinner) findViewById(R.id.spinnerType);// Application of the Array to the Spinner
        // Type labels must equal the string resources compared in Search, such as the Villa
        // resource, for a PropertyTypeID to be assigned.
        ArrayAdapter<CharSequence> typeSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.type_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(typeSpinnerArrayAdapter);

        // Stores only the raw label here; the numeric ID is worked out in Search.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                PropertyTypeString = (parent.getItemAtPosition(position).toString());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        minAreaSpinner = (Spinner) findViewById(R.id.spinnerMinArea);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> minAreaSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.minArea_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        minAreaSpinner.setAdapter(minAreaSpinnerArrayAdapter);
        minAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                String minArea = (parent.getItemAtPosition(position).toString());

                // Only a non-empty entry is parsed; an empty entry leaves the previous minArea,
                // and an entry that isn't a number makes Double.valueOf throw
                // NumberFormatException.
                if (!minArea.isEmpty()) {
                    FilterActivityOld.this.minArea = Double.valueOf((parent.getItemAtPosition(position).toString()));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        maxAreaSpinner = (Spinner) findViewById(R.id.spinnerMaxArea);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> maxAreaSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.maxArea_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        maxAreaSpinner.setAdapter(maxAreaSpinnerArrayAdapter);
        maxAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();


                String maxArea = (parent.getItemAtPosition(position).toString());

                // Same rule as the minimum: an empty entry keeps the last maxArea, and a text such
                // as "150" becomes 150.0.
                if (!maxArea.isEmpty()) {
                    FilterActivityOld.this.maxArea = Double.valueOf(parent.getItemAtPosition(position).toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        minBedRoomsSpinner = (Spinner) findViewById(R.id.spinnerMinBedrooms);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> minBedRoomsSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.minBedRooms_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        minBedRoomsSpinner.setAdapter(minBedRoomsSpinnerArrayAdapter);
        minBedRoomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                String minBedRooms = (parent.getItemAtPosition(position).toString());

                if (!minBedRooms.isEmpty()) {
                    // Integer.valueOf is unboxed into the int field, so an entry "3" sets
                    // minBedRooms to 3, while a decimal entry such as "2.5" would throw
                    // NumberFormatException.
                    FilterActivityOld.this.minBedRooms = Integer.valueOf(parent.getItemAtPosition(position).toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        maxBedRoomsSpinner = (Spinner) findViewById(R.id.spinnerMaxBedrooms);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> maxBedRoomsSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.maxBedRooms_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        maxBedRoomsSpinner.setAdapter(maxBedRoomsSpinnerArrayAdapter);
        maxBedRoomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                String maxBedRooms = (parent.getItemAtPosition(position).toString());

                if (!maxBedRooms.isEmpty()) {
                    FilterActivityOld.this.maxBedRooms = Integer.valueOf(parent.getItemAtPosition(position).toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        minPriceSpinner = (Spinner) findViewById(R.id.spinnerMinPrice);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> minPriceSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.minPrice_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        minPriceSpinner.setAdapter(minPriceSpinnerArrayAdapter);
        minPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                String minPrice = (parent.getItemAtPosition(position).toString());

                // Price entries are parsed as Double, so "500000" becomes 500000.0; an empty entry
                // leaves minPrice as it was, null if nothing was parsed yet.
                if (!minPrice.isEmpty()) {
                    FilterActivityOld.this.minPrice = Double.valueOf(parent.getItemAtPosition(position).toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        maxPriceSpinner = (Spinner) findViewById(R.id.spinnerMaxPrice);// Application of the Array to the Spinner
        ArrayAdapter<CharSequence> maxPriceSpinnerArrayAdapter = ArrayAdapter.createFromResource(this, R.array.maxPrice_array, R.layout.spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        maxPriceSpinner.setAdapter(maxPriceSpinnerArrayAdapter);
        maxPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String theSelectedItem = parent.getItemAtPosition(position).toString();

                String maxPrice = (parent.getItemAtPosition(position).toString());

                if (!maxPrice.isEmpty()) {
                    FilterActivityOld.this.maxPrice = Double.valueOf(parent.getItemAtPosition(position).toString());
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The status spinner has no listener, so this ID is fixed at 0 here and nothing in this
        // class changes it.
        PropertyOfferedWayID = 0;

         progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

    }

    /**
     * The View parameter matches the android:onClick handler signature; the call runs the default
     * back handling from the superclass.
     */
    public void back  (View view) {
        super.onBackPressed();
    }

    /**
     * Reads the stored user data, converts the selected labels to IDs, then checks connectivity;
     * cityString and PropertyTypeString must already have been set by their spinner listeners.
     */
    public void Search  (View view) {

        // Integer.parseInt throws NumberFormatException if the stored "UserId" value isn't a
        // decimal integer, and the same holds for "CityID" below.
        userId = Integer.parseInt(Settings.getFromPreference(FilterActivityOld.this, "UserId"));
        userToken = Settings.getFromPreference(FilterActivityOld.this, "Token");
        CityID = Integer.parseInt(Settings.getFromPreference(FilterActivityOld.this,"CityID"));

        // These are separate ifs, not an else-if chain: an empty label gives 0, a label matching
        // no city resource leaves AreaID at its previous value (0 on the first search), and a
        // match overwrites it; choosing the Cairo label, for example, sets AreaID to 2.
        if (cityString.isEmpty()){
            AreaID = 0;
        }

        if (cityString.equals(getResources().getString(R.string.Alex))){
            AreaID = 1;
        }

        if (cityString.equals(getResources().getString(R.string.Cairo))){
            AreaID = 2;
        }

        if (cityString.equals(getResources().getString(R.string.Tanta))){
            AreaID = 3;
        }

        if (cityString.equals(getResources().getString(R.string.Sinai))){
            AreaID = 4;
        }

        if (cityString.equals(getResources().getString(R.string.Fayoum))){
            AreaID = 5;
        }

        // The type follows the same pattern: Apartment gives 1, Villa 2, Townhouse 4 and so on up
        // to 19; no branch produces 3 or 11, and an unmatched label keeps the previous
        // PropertyTypeID.
        if (PropertyTypeString.isEmpty()) {
            PropertyTypeID = 0;
        }

        if (PropertyTypeString.equals(getResources().getString(R.string.Apartment))) {
            PropertyTypeID = 1;
        }
        if (PropertyTypeString.equals(getResources().getString(R.string.Villa))){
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

        Settings.getUrlHeader(FilterActivityOld.this);

        // With a connection, only the progress bar is made visible; without one it is hidden and a
        // long toast reports that there is no internet connection.
        if (new Connection().isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);

        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }
}
