/*
 * Runs a property search form: it loads search criteria from the server, fills three spinners with
 * names in the app language, and fetches neighborhoods each time an area is picked. Each spinner
 * keeps a list of IDs filled in the same loop as its names, and the spinner listeners write the
 * chosen ID into fields. Search reads those fields, checks the six text boxes through validate,
 * and sends everything with the stored user ID, token and city ID in one search request. A
 * non-empty result goes into the static placesArrayList, the "Filter" preference is set to "true",
 * and MapsActivity is started. All network calls run asynchronously, and their callbacks update
 * the progress bar and show toasts.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.NeighborhoodResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Models.SearchCriteriaModel;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.NeighborhoodRepository;
import com.jalvavio.manzely.Repositories.PropertiesSearchRepository;
import com.jalvavio.manzely.Repositories.SearchCriteriaRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends BaseActivity {
    public TextView filterTxt, applyTxt, bak;
    /**
     * Each name is added in the same loop pass as its ID when the language is "ar" or "en", so a
     * spinner position also indexes the matching ID list.
     */
    public ArrayList<String> typeArrayList, statusArrayList, neighborhoodArrayList;
    public Spinner typeSpinner, statusSpinner, minPriceSpinner, maxPriceSpinner, minAreaSpinner, maxAreaSpinner, minBedRoomsSpinner, maxBedRoomsSpinner, spinner, spinnerNeighborhood;
    public ArrayAdapter<String> spinAdapter, typeAdapter, statusAdapter, neighborhoodAdapter;
    public boolean valid;
    ProgressBar progressBarLoading;
    int userId;
    String userToken;
    /**
     * Of these, only minArea, maxArea, minPrice and maxPrice are written, by validate from the
     * text boxes; they stay null until that field first passes.
     */
    Double maxPrice, minPrice, MaxPrice, MinPrice, Minarea, MaxArea, maxArea, minArea;
    /**
     * FilterTypeID is 1 for newest and 2 for popular. AreaID and PropertyTypeID come from the
     * spinners, PropertyOfferedWayID is fixed at 0 in onCreate, and CityID is read from
     * preferences in Search.
     */
    int maxBedRooms, minBedRooms, MinBedroom, MaxBedroom, FilterTypeID, PropertyOfferedWayID, AreaID, PropertyTypeID, CityID;
    EditText ETMinPrice, ETMaxPrice, ETMinArea, ETMaxArea, ETMinBedrooms, ETMaxBedrooms;
    /**
     * Static, so it outlives this activity instance; each non-empty search replaces it with a new
     * list.
     */
    public static ArrayList<PropertiesResponse> placesArrayList;
    /**
     * Holds the building style chosen in the status spinner; Search sends it as the building type.
     */
    public int propertyBuildingtypeID;
    String PropertyTypeString, cityString;
    public ArrayList<String> CityArrayList;
    public ArrayList<Integer> AreaIDList;
    public ArrayList<Integer> propertyTypeIdList;
    public ArrayList<Integer> propertyBuildingTypeIdList;
    LinearLayout searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Default for when the radio group is never changed, because the listener below only runs
        // on a change.
        FilterTypeID = 1;
        ((RadioGroup)findViewById(R.id.filterType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked ID leaves FilterTypeID as it was.
                switch (checkedId) {
                    case R.id.newest:
                        FilterTypeID = 1;
                        break;
                    case R.id.popular:
                        FilterTypeID = 2;
                        break;
                }
            }
        });
        // Must be looked up before getSearchCriteria, which sets this bar's visibility straight
        // away.
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
        // Resets the flag each time the screen opens; only a search that finds properties sets it
        // back to "true".
        Settings.saveBooleanInPreference(FilterActivity.this, "Filter", "false");
        // Get Search Criteria Details
        getSearchCriteria();
        // No control in this class changes this, so every search sends 0.
        PropertyOfferedWayID = 0;
        //Edittexts
        ETMinArea = (EditText) findViewById(R.id.ETMinArea);
        ETMaxArea = (EditText) findViewById(R.id.ETMaxArea);
        ETMinBedrooms = (EditText) findViewById(R.id.ETMinBedrooms);
        ETMaxBedrooms = (EditText) findViewById(R.id.ETMaxBedrooms);
        ETMinPrice = (EditText) findViewById(R.id.ETMinPrice);
        ETMaxPrice = (EditText) findViewById(R.id.ETMaxPrice);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored "UserId" is not a decimal
     * integer, so a user ID must be saved before this screen opens.
     */
    public void getSearchCriteria() {
        String URL_HEADER = Settings.getUrlHeader(FilterActivity.this);
        userId = Integer.parseInt(Settings.getFromPreference(FilterActivity.this, "UserId"));
        userToken = Settings.getFromPreference(FilterActivity.this, "Token");
        Connection connection = new Connection();
        if (connection.isInternetAvailable(FilterActivity.this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so the callbacks can touch views directly.
            Call<SearchCriteriaModel> call = SearchCriteriaRepository.getResponseCall(FilterActivity.this, URL_HEADER, userId, userToken);
            call.enqueue(new Callback<SearchCriteriaModel>() {
                @Override
                public void onResponse(Call<SearchCriteriaModel> call, Response<SearchCriteriaModel> response) {
                    // The three lists are handled one after another: an empty list shows a toast
                    // for that list only, and the other lists are still processed.
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        if (!response.body().getAreasList().isEmpty()) {
                            CityArrayList = new ArrayList<>();
                            AreaIDList = new ArrayList<>();
                            for (int i = 0; i < response.body().getAreasList().size(); i++) {
                                // Only "ar" and "en" add a name, while the ID below is added for
                                // every language.
                                switch (LocaleHelper.getLanguage(getApplicationContext())) {
                                    case "ar":
                                        CityArrayList.add(response.body().getAreasList().get(i).getAreaArName());
                                        break;
                                    case "en":
                                        CityArrayList.add(response.body().getAreasList().get(i).getAreaEnName());
                                        break;
                                }
                                AreaIDList.add(response.body().getAreasList().get(i).getAreaID());
                            }
                            // Setting the adapter usually makes Android report position 0 as
                            // selected, so the first neighborhood request starts without any user
                            // action.
                            spinner = (Spinner) findViewById(R.id.spinnerCity);
                            spinAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, CityArrayList);
                            spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spinner.setAdapter(spinAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                                    String which_type = arg0.getItemAtPosition(position).toString();
                                    cityString = arg0.getItemAtPosition(position).toString();
                                    AreaID = AreaIDList.get(position);
                                    // Get Neighborhood
                                    getNeighborhood();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    AreaID = AreaIDList.get(0);
                                    // Get Neighborhood
                                    getNeighborhood();
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                        // Property types follow the same pattern as areas: a name list for display
                        // and an ID list picked by position.
                        if (!response.body().getPropertyTypeList().isEmpty()) {
                            typeArrayList = new ArrayList<>();
                            propertyTypeIdList = new ArrayList<>();

                            for (int i = 0; i < response.body().getPropertyTypeList().size(); i++) {
                                switch (LocaleHelper.getLanguage(getApplicationContext())) {
                                    case "ar":
                                        typeArrayList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeArName());
                                        break;
                                    case "en":
                                        typeArrayList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeEnName());
                                        break;
                                }

                                propertyTypeIdList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeID());
                            }
                            // The type spinner's listener only stores PropertyTypeID for Search;
                            // unlike the area spinner, it triggers no request.
                            typeSpinner = (Spinner) findViewById(R.id.spinnerType);
                            typeAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, typeArrayList);
                            typeAdapter.setDropDownViewResource(R.layout.spinner_item);
                            typeSpinner.setAdapter(typeAdapter);
                            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                                    String which_type = arg0.getItemAtPosition(position).toString();
                                    PropertyTypeID = propertyTypeIdList.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    PropertyTypeID = propertyTypeIdList.get(0);
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                        // Building styles feed the status spinner, and the chosen ID goes to
                        // propertyBuildingtypeID.
                        if (!response.body().getPropertyBuildingStyleList().isEmpty()) {
                            statusArrayList = new ArrayList<>();
                            propertyBuildingTypeIdList = new ArrayList<>();
                            for (int i = 0; i < response.body().getPropertyBuildingStyleList().size(); i++) {
                                switch (LocaleHelper.getLanguage(getApplicationContext())) {
                                    case "ar":
                                        statusArrayList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBulidingArName());
                                        break;
                                    case "en":
                                        statusArrayList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBulidingEnName());
                                        break;
                                }
                                propertyBuildingTypeIdList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBuildingID());
                            }
                            statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
                            statusAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, statusArrayList);
                            statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                            statusSpinner.setAdapter(statusAdapter);

                            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                                    String which_type = arg0.getItemAtPosition(position).toString();
                                    propertyBuildingtypeID = propertyBuildingTypeIdList.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    propertyBuildingtypeID = propertyBuildingTypeIdList.get(0);
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchCriteriaModel> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to the log.
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks all six boxes without stopping at the first failure, so several toasts can show in
     * one press. Only the exact text "0" and empty text are rejected, so "00" passes. Example: min
     * area "120" gives minArea 120.0 and no toast, while "0" gives a toast and false.
     * Double.valueOf and Integer.valueOf throw NumberFormatException on text they cannot parse,
     * and the bedroom boxes are parsed as whole numbers.
     */
    public boolean validate() {
        valid = true;
        // minArea
        if (ETMinArea.getText().toString().equals("0") || ETMinArea.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MinArea_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            minArea = Double.valueOf(ETMinArea.getText().toString());
        }
        // maxArea
        if (ETMaxArea.getText().toString().equals("0") || ETMaxArea.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MaxArea_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            maxArea = Double.valueOf(ETMaxArea.getText().toString());
        }
        // minBedRooms
        if (ETMinBedrooms.getText().toString().equals("0") || ETMinBedrooms.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MinBedrooms_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            minBedRooms = Integer.valueOf(ETMinBedrooms.getText().toString());
        }
        // maxBedRooms
        if (ETMaxBedrooms.getText().toString().equals("0") || ETMaxBedrooms.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MaxBedrooms_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            maxBedRooms = Integer.valueOf(ETMaxBedrooms.getText().toString());
        }
        // minPrice
        if (ETMinPrice.getText().toString().equals("0") || ETMinPrice.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MinPrice_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            minPrice = Double.valueOf(ETMinPrice.getText().toString());
        }
        // maxPrice
        if (ETMaxPrice.getText().toString().equals("0") || ETMaxPrice.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.MaxPrice_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            maxPrice = Double.valueOf(ETMaxPrice.getText().toString());
        }
        // Even when this returns false, fields that passed keep their new parsed values.
        return valid;
    }

    /**
     * Uses the AreaID the area spinner wrote just before calling this, so it must run after AreaID
     * is set.
     */
    public void getNeighborhood() {
        String URL_HEADER = Settings.getUrlHeader(getApplicationContext());
        userId = Integer.parseInt(Settings.getFromPreference(getApplicationContext(), "UserId"));
        userToken = Settings.getFromPreference(getApplicationContext(), "Token");
        Connection connection = new Connection();
        if (connection.isInternetAvailable(getApplicationContext())) {
            progressBarLoading.setVisibility(View.VISIBLE);
            // This repository takes the token before the user ID, the opposite order from
            // SearchCriteriaRepository.
            Call<ArrayList<NeighborhoodResponse>> call = NeighborhoodRepository.getResponseCall(getApplicationContext(), URL_HEADER, userToken, userId, AreaID);
            call.enqueue(new Callback<ArrayList<NeighborhoodResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<NeighborhoodResponse>> call, Response<ArrayList<NeighborhoodResponse>> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // A new list for each reply, so the spinner shows only the neighborhoods
                        // of the area just picked.
                        neighborhoodArrayList = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            // Entries with an ID of 0 or less are left out and each one shows a
                            // toast; the others are added to the list.
                            if (response.body().get(i).getNeighborhoodID() > 0) {
                                switch (LocaleHelper.getLanguage(getApplicationContext())) {
                                    case "ar":
                                        neighborhoodArrayList.add(response.body().get(i).getNeighborhoodArName());
                                        break;
                                    case "en":
                                        neighborhoodArrayList.add(response.body().get(i).getNeighborhoodEnName());
                                        break;
                                }
                                // The adapter is rebuilt after each added name, so at the end of
                                // the loop the spinner holds every accepted name in reply order.
                                spinnerNeighborhood = (Spinner) findViewById(R.id.spinnerNeighborhood);
                                neighborhoodAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, neighborhoodArrayList);
                                neighborhoodAdapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerNeighborhood.setAdapter(neighborhoodAdapter);
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<NeighborhoodResponse>> call, Throwable t) {
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Its public void method taking a View matches what a layout onClick attribute needs; it
     * closes the screen as the back key does.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    /**
     * Nothing is sent unless all six boxes pass validate.
     */
    public void Search(View view) {
        if (validate()) {
            userId = Integer.parseInt(Settings.getFromPreference(getApplicationContext(), "UserId"));
            userToken = Settings.getFromPreference(getApplicationContext(), "Token");
            // The city comes from the stored "CityID" preference, not from the city spinner; the
            // spinner only supplies AreaID. parseInt throws if that preference is not a number.
            CityID = Integer.parseInt(Settings.getFromPreference(getApplicationContext(), "CityID"));
            String URL_HEADER = Settings.getUrlHeader(getApplicationContext());
            Connection connection = new Connection();
            if (connection.isInternetAvailable(getApplicationContext())) {
                progressBarLoading.setVisibility(View.VISIBLE);
                // Arguments are passed by position, so their order must match the repository
                // method exactly. The IDs are whatever the listeners last stored, or 0 if the
                // criteria never loaded.
                Call<ArrayList<PropertiesResponse>> call = PropertiesSearchRepository.getPropertiesSearchResponseCall(getApplicationContext()
                        , URL_HEADER, userToken, userId, CityID, propertyBuildingtypeID, AreaID, PropertyOfferedWayID, FilterTypeID, PropertyTypeID, minArea, maxArea, minBedRooms, maxBedRooms, minPrice, maxPrice);
                call.enqueue(new Callback<ArrayList<PropertiesResponse>>() {
                    @Override
                    public void onResponse(Call<ArrayList<PropertiesResponse>> call, Response<ArrayList<PropertiesResponse>> response) {
                        if (response.isSuccessful()) {
                            progressBarLoading.setVisibility(View.GONE);
                            // Only a non-empty result leaves this screen; an empty one shows the
                            // no-properties toast and keeps the form open for another try.
                            if (response.body().size() > 0) {
                                // The static list is replaced, not added to, so it holds only this
                                // search's results.
                                placesArrayList = new ArrayList<>();
                                placesArrayList.clear();
                                placesArrayList.addAll(response.body());
                                // The flag is written before MapsActivity starts, so it is already
                                // "true" when that screen opens.
                                Settings.saveBooleanInPreference(getApplicationContext(), "Filter", "true");
                                startActivity(new Intent(getApplicationContext(), MapsActivity.class));
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<PropertiesResponse>> call, Throwable t) {
                        // Same handling as the other failures: log the message, hide the bar and
                        // show the generic toast, with no retry.
                        Log.d("Error", String.valueOf(t.getMessage()));
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The bar was never shown on this path, so hiding it only keeps the state the same
                // on every exit.
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        }
    }
}
