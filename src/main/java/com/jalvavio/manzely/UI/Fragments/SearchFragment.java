/*
 * A property search screen. When the view is created it loads search criteria from the server and
 * fills the city, type and building-style spinners; each spinner has a name list and an ID list
 * kept at matching indexes. Choosing a city starts a neighborhood request that fills a fourth
 * spinner. Four toggle buttons set PropertyOfferedWayID. The search button runs validate(), which
 * copies six text fields into fields, then sends one search call with those values and the spinner
 * IDs; a non-empty result goes into the static placesArrayList before MapsActivity starts.
 */
package com.jalvavio.manzely.UI.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvavio.manzely.Models.NeighborhoodResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Models.SearchCriteriaModel;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.NeighborhoodRepository;
import com.jalvavio.manzely.Repositories.PropertiesSearchRepository;
import com.jalvavio.manzely.Repositories.SearchCriteriaRepository;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback in this class runs after its request has finished, so each one checks
 * isAdded() before it touches resources or views, and each one hides the shared progressBarLoading
 * when it ends.
 */
public class SearchFragment extends Fragment {


    //Models
    int CityID,AreaID,userId,PropertyTypeID,PropertyOfferedWayID, MinBedroom, MaxBedroom;
    /**
     * Set from the building-style spinner and sent as the building type in the search call; it
     * stays 0 until that spinner reports a selection.
     */
    public int propertyBuildingtypeID;
    /**
     * Of these, validate() assigns minPrice, maxPrice, minArea and maxArea, and these four are the
     * ones the search call sends.
     */
    Double MinPrice, MaxPrice, MaxArea, Minarea,minPrice, maxPrice,minArea, maxArea;
    /**
     * Filled by validate() from the bedroom fields with Integer.valueOf, so they never hold
     * fractions.
     */
    int minBedRooms, maxBedRooms;
    /**
     * userToken is read again from preferences before every request, so it always carries the
     * latest stored token; cityString holds the text of the last selected city.
     */
    String userToken, cityString,PropertyTypeString;
    //lists
    EditText ETMinArea, ETMaxArea, ETMinBedrooms, ETMaxBedrooms, ETMinPrice, ETMaxPrice;
    /**
     * Static, so it belongs to the class, not to one fragment instance, and outlives this
     * fragment. It is replaced only when a search returns at least one property.
     */
    public static ArrayList<PropertiesResponse> placesArrayList;
    /**
     * Each name list matches an ID list by index (CityArrayList with AreaIDList, typeArrayList
     * with propertyTypeIdList, statusArrayList with propertyBuildingTypeIdList), so a spinner
     * position can be turned into an ID. neighborhoodArrayList has no ID list.
     */
    public ArrayList<String> CityArrayList, typeArrayList, statusArrayList, neighborhoodArrayList;
    public ArrayList<Integer> AreaIDList, propertyTypeIdList,propertyBuildingTypeIdList;
    /**
     * The spinners are looked up only inside network callbacks, after their data arrives, so they
     * stay null until then.
     */
    public Spinner spinner, spinnerNeighborhood, typeSpinner, statusSpinner, minPriceSpinner, maxPriceSpinner, minBedRoomsSpinner, maxBedRoomsSpinner, maxAreaSpinner, minAreaSpinner;
    public ArrayAdapter<String> spinAdapter, neighborhoodAdapter, typeAdapter, statusAdapter;
    /**
     * These act as a single-choice group: each click handler restyles every button and writes one
     * value to PropertyOfferedWayID.
     */
    public CustomBtn allBtn, buyBtn, rentBtn, agentBtn;
    
    ProgressBar progressBarLoading;
    LinearLayout searchBtn;
    /**
     * Kept as a field but reset to true at the start of each validate() call, so one failure does
     * not carry over to the next try.
     */
    public boolean valid;
    Typeface font1;
    Typeface font2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search, container, false);


        // Must be assigned before getSearchCriteria(), which shows this progress bar as soon as a
        // connection is found.
        progressBarLoading = (ProgressBar) view.findViewById(R.id.prgbar_loadData);

        // Clears the "Search" flag (saved as the text "false") each time the view is built. The
        // flag turns "true" only after a search returns results, just before MapsActivity opens.
        Settings.saveBooleanInPreference(getContext(), "Search", "false");
        // Only starts an asynchronous request. The spinners are not filled when this returns, so
        // code below must not rely on them.
        getSearchCriteria();
        // Starts as 1 to match the "all" button, which is styled as selected just below.
        PropertyOfferedWayID = 1;
        ETMinArea = (EditText) view.findViewById(R.id.ETMinArea);
        ETMaxArea = (EditText) view.findViewById(R.id.ETMaxArea);
        ETMinBedrooms = (EditText) view.findViewById(R.id.ETMinBedrooms);
        ETMaxBedrooms = (EditText) view.findViewById(R.id.ETMaxBedrooms);
        ETMinPrice = (EditText) view.findViewById(R.id.ETMinPrice);
        ETMaxPrice = (EditText) view.findViewById(R.id.ETMaxPrice);
        allBtn = (CustomBtn) view.findViewById(R.id.allBtn);
        buyBtn = (CustomBtn) view.findViewById(R.id.buyBtn);
        rentBtn = (CustomBtn) view.findViewById(R.id.rentBtn);
        agentBtn = (CustomBtn) view.findViewById(R.id.agentBtn);
        // Starting state: every button has a grey background, and "all" is shown selected with red
        // bold text while the others are regular.
        allBtn.setBackgroundResource(R.color.listBtnGrey);
        buyBtn.setBackgroundResource(R.color.listBtnGrey);
        rentBtn.setBackgroundResource(R.color.listBtnGrey);
        agentBtn.setBackgroundResource(R.color.listBtnGrey);
        allBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appRed));
        buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
        rentBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
        allBtn.goBold();
        buyBtn.goRegular();
        rentBtn.goRegular();
        agentBtn.goRegular();
        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appRed));
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                rentBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                allBtn.goBold();
                buyBtn.goRegular();
                rentBtn.goRegular();
                agentBtn.goRegular();

                // The value sent as the offering way in the search call; tapping "all" and then
                // searching sends 1.
                PropertyOfferedWayID = 1;

            }
        });

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appRed));
                rentBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                allBtn.goRegular();
                buyBtn.goBold();
                rentBtn.goRegular();
                agentBtn.goRegular();
                // Tapping "buy" and then searching sends 2.
                PropertyOfferedWayID = 2;

            }
        });
        rentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                allBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appGrey));
                rentBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.appRed));
                allBtn.goRegular();
                buyBtn.goRegular();
                rentBtn.goBold();
                agentBtn.goRegular();
                // Tapping "rent" and then searching sends 4; 3 is not set by any button here.
                PropertyOfferedWayID = 4;


            }
        });


        // Unlike the other three handlers, this one changes background colors, not text colors. It
        // still stores 5 and then shows a "not available" toast.
        agentBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                agentBtn.setBackgroundResource(R.color.appRed);
                allBtn.setBackgroundResource(R.color.lightRed);
                buyBtn.setBackgroundResource(R.color.lightRed);
                rentBtn.setBackgroundResource(R.color.lightRed);
                allBtn.goRegular();
                buyBtn.goRegular();
                rentBtn.goRegular();
                agentBtn.goBold();
                PropertyOfferedWayID = 5;

                // getResources() throws IllegalStateException when the fragment is not attached,
                // so the toast is skipped in that case.
                if(isAdded()){
                    Toast.makeText(getContext(), getResources().getString(R.string.Not_Available_For_Now), Toast.LENGTH_SHORT).show();
                }
            }
        });


        progressBarLoading = (ProgressBar) view.findViewById(R.id.prgbar_loadData);
        searchBtn = (LinearLayout) view.findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // validate() checks all six fields and shows a toast for each one that fails; the
                // request is sent only when every field passes.
                if (validate()) {

                    // Integer.parseInt throws NumberFormatException if the stored text is null or
                    // not a number, so this needs a numeric "UserId" preference.
                    userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
                    userToken = Settings.getFromPreference(getContext(), "Token");
                    // The city ID comes from preferences, not from the city spinner. The spinner's
                    // selection goes out as AreaID.
                    CityID = Integer.parseInt(Settings.getFromPreference(getContext(), "CityID"));

                    String baseUrl = Settings.getUrlHeader(getContext());
                    Connection connection = new Connection();
                    if (connection.isInternetAvailable(getContext())) {
                        progressBarLoading.setVisibility(View.VISIBLE);
                        // Every argument is read from a field at the moment of the click. If a
                        // spinner's criteria never loaded, its ID field is still the int default
                        // 0.
                        Call<ArrayList<PropertiesResponse>> propertiesSearchResponseCall = PropertiesSearchRepository.getPropertiesSearchResponseCall(getContext(), baseUrl, userToken, userId, CityID, propertyBuildingtypeID, AreaID, PropertyOfferedWayID, 1, PropertyTypeID, minArea, maxArea, minBedRooms, maxBedRooms, minPrice, maxPrice);
                        propertiesSearchResponseCall.enqueue(new Callback<ArrayList<PropertiesResponse>>() {
                            @Override
                            public void onResponse(Call<ArrayList<PropertiesResponse>> call, Response<ArrayList<PropertiesResponse>> response) {
                                // The response can arrive after the user has left the screen;
                                // returning early avoids getContext() and getResources() on a
                                // detached fragment.
                                if (!isAdded()) return;
                                if (response.isSuccessful()) {
                                    progressBarLoading.setVisibility(View.GONE);
                                    if (response.body().size() > 0) {
                                        placesArrayList = new ArrayList<>();
                                        placesArrayList.clear();
                                        placesArrayList.addAll(response.body());
                                        // Set before startActivity so the flag already reads
                                        // "true" when the next screen starts.
                                        Settings.saveBooleanInPreference(getContext(), "Search", "true");
                                        startActivity(new Intent(getContext(), MapsActivity.class));
                                    } else {
                                        if(isAdded()){
                                            Toast.makeText(getContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                } else {
                                    progressBarLoading.setVisibility(View.GONE);
                                    // No isAdded() check is needed here because the callback
                                    // already returned early when the fragment was detached.
                                    Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<ArrayList<PropertiesResponse>> call, Throwable t) {
                                // String.valueOf turns a null message into the text "null", so the
                                // log call always gets a string.
                                Log.d("Error",String.valueOf(t.getMessage()));
                                progressBarLoading.setVisibility(View.GONE);
                                if(isAdded()){
                                    Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        if(isAdded()){
                            Toast.makeText(getContext(),getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
                        }

                    }
                }

            }
        });


        return view;
    }

    /**
     * Each field that passes is parsed into its field; a field that fails keeps whatever value it
     * had before. Minimum and maximum are not compared, so min price 500 with max price 100
     * passes.
     */
    public boolean validate() {
        valid = true;

        // The exact text "0" counts as missing, just like an empty field, and so does a decimal
        // point alone in the area and price fields. "00" or "0.5" pass, because only the literal
        // strings are compared.
        if (!ETMinArea.getText().toString().equals("0") && !ETMinArea.getText().toString().isEmpty() && !ETMinArea.getText().toString().equals(".")) {
            minArea = Double.valueOf(ETMinArea.getText().toString());

        } else {

            Toast.makeText(getContext(), getResources().getString(R.string.MinArea_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (!ETMaxArea.getText().toString().equals("0") && !ETMaxArea.getText().toString().isEmpty() && !ETMaxArea.getText().toString().equals(".")) {
            maxArea = Double.valueOf(ETMaxArea.getText().toString());

        } else {

            Toast.makeText(getContext(), getResources().getString(R.string.MaxArea_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        // Bedroom fields are parsed as integers, so there is no check for a lone decimal point;
        // only "0" and empty text are rejected.
        if (!ETMinBedrooms.getText().toString().equals("0") && !ETMinBedrooms.getText().toString().isEmpty()) {

            minBedRooms = Integer.valueOf(ETMinBedrooms.getText().toString());
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.MinBedrooms_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (!ETMaxBedrooms.getText().toString().equals("0") && !ETMaxBedrooms.getText().toString().isEmpty()) {
            maxBedRooms = Integer.valueOf(ETMaxBedrooms.getText().toString());
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.MaxBedrooms_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (!ETMinPrice.getText().toString().equals("0") && !ETMinPrice.getText().toString().isEmpty() && !ETMinPrice.getText().toString().equals(".")) {

            minPrice = Double.valueOf(ETMinPrice.getText().toString());

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.MinPrice_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (!ETMaxPrice.getText().toString().equals("0") && !ETMaxPrice.getText().toString().isEmpty() && !ETMaxPrice.getText().toString().equals(".")) {

            maxPrice = Double.valueOf(ETMaxPrice.getText().toString());

        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.MaxPrice_Required), Toast.LENGTH_SHORT).show();
            valid = false;
        }


        return valid;
    }

    /**
     * Makes one request for all three criteria lists. Each list is handled on its own: if one is
     * empty, only its toast appears and the other spinners are still filled. The caller must set
     * progressBarLoading first.
     */
    public void getSearchCriteria() {
        String baseUrl = Settings.getUrlHeader(getContext());
        userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
        userToken = Settings.getFromPreference(getContext(), "Token");
        Connection connection = new Connection();
        if (connection.isInternetAvailable(getContext())) {
            // Hidden again in every branch of the callback: on success, on an HTTP error and on
            // failure.
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<SearchCriteriaModel> criteriaModel = SearchCriteriaRepository.getResponseCall(getContext(), baseUrl, userId, userToken);
            criteriaModel.enqueue(new Callback<SearchCriteriaModel>() {
                @Override
                public void onResponse(Call<SearchCriteriaModel> call, Response<SearchCriteriaModel> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {

                        progressBarLoading.setVisibility(View.GONE);
                        // The area list feeds the city spinner, and its selection drives the
                        // neighborhood request.
                        if (!response.body().getAreasList().isEmpty()) {

                            CityArrayList = new ArrayList<String>();
                            AreaIDList = new ArrayList<>();
                            for (int i = 0; i < response.body().getAreasList().size(); i++) {
                                // The app language decides which name is shown, Arabic for "ar"
                                // and English for "en".
                                switch (LocaleHelper.getLanguage(getContext())) {
                                    case "ar":
                                        CityArrayList.add(response.body().getAreasList().get(i).getAreaArName());
                                        break;

                                    case "en":
                                        CityArrayList.add(response.body().getAreasList().get(i).getAreaEnName());
                                        break;
                                }

                                // The ID is added at the same index as the name, so position i in
                                // the spinner maps to AreaIDList.get(i).
                                AreaIDList.add(response.body().getAreasList().get(i).getAreaID());
                            }

                            // getView() is used because this runs in a callback after onCreateView
                            // has returned its view.
                            spinner = (Spinner) getView().findViewById(R.id.spinnerCity);
                            spinAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, CityArrayList);
                            spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spinner.setAdapter(spinAdapter);

                            // A Spinner reports its first item as selected once it has an adapter
                            // and is laid out, so neighborhoods for the first area load without
                            // any tap.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Object item = parent.getItemAtPosition(position);
                                    cityString = parent.getItemAtPosition(position).toString();
                                    // For example, choosing the third city (position 2) sets
                                    // AreaID to AreaIDList.get(2).
                                    AreaID = AreaIDList.get(position);

                                    // Every selection starts a new neighborhood request for the
                                    // AreaID just set, and the neighborhood spinner is rebuilt
                                    // when it answers.
                                    getNeighborhood();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                    // Falls back to the first area so AreaID always points to an
                                    // area that exists in the loaded list.
                                    AreaID = AreaIDList.get(0);
                                    getNeighborhood();
                                }
                            });

                        } else {
                            if(isAdded()){
                                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                            }

                        }
                        // Property types follow the same name-and-ID pattern as the areas, but a
                        // selection here starts no request; it only sets PropertyTypeID.
                        if (!response.body().getPropertyTypeList().isEmpty()) {

                            typeArrayList = new ArrayList<String>();
                            propertyTypeIdList = new ArrayList<>();
                            for (int i = 0; i < response.body().getPropertyTypeList().size(); i++) {
                                switch (LocaleHelper.getLanguage(getContext())) {
                                    case "ar":
                                        typeArrayList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeArName());
                                        break;

                                    case "en":
                                        typeArrayList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeEnName());
                                        break;
                                }
                                propertyTypeIdList.add(response.body().getPropertyTypeList().get(i).getPropertyTypeID());



                            }



                            typeSpinner = (Spinner) getView().findViewById(R.id.spinnerType);
                            typeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, typeArrayList);
                            typeAdapter.setDropDownViewResource(R.layout.spinner_item);
                            typeSpinner.setAdapter(typeAdapter);

                            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Object item = parent.getItemAtPosition(position);
                                    // The position maps to an ID through propertyTypeIdList, which
                                    // was filled in step with typeArrayList.
                                    PropertyTypeID = propertyTypeIdList.get(position);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    PropertyTypeID = propertyTypeIdList.get(0);

                                }
                            });


                        } else {
                            if(isAdded()){
                                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                            }

                        }

                        // The building-style list fills statusSpinner. Its selection is stored in
                        // propertyBuildingtypeID and sent with the search.
                        if (!response.body().getPropertyBuildingStyleList().isEmpty()) {

                            statusArrayList = new ArrayList<String>();
                            propertyBuildingTypeIdList = new ArrayList<>();
                            for (int i = 0; i < response.body().getPropertyBuildingStyleList().size(); i++) {
                                switch (LocaleHelper.getLanguage(getContext())) {
                                    case "ar":
                                        statusArrayList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBulidingArName());
                                        break;

                                    case "en":
                                        statusArrayList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBulidingEnName());
                                        break;
                                }
                                propertyBuildingTypeIdList.add(response.body().getPropertyBuildingStyleList().get(i).getPropertyStyleBuildingID());

                            }

                            statusSpinner = (Spinner) getView().findViewById(R.id.statusSpinner);
                            statusAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, statusArrayList);
                            statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                            statusSpinner.setAdapter(statusAdapter);

                            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Object item = parent.getItemAtPosition(position);
                                    // The ID at this position in propertyBuildingTypeIdList
                                    // becomes the building type sent by the search button.
                                    propertyBuildingtypeID = propertyBuildingTypeIdList.get(position);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    propertyBuildingtypeID = propertyBuildingTypeIdList.get(0);

                                }
                            });

                        } else {
                            if(isAdded()){
                                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                            }

                        }

                    } else {
                        // Handles an HTTP error response; a request that fails with no response
                        // goes to onFailure instead.
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<SearchCriteriaModel> call, Throwable t) {
                    Log.d("Error",String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    if(isAdded()){
                        Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                    }

                }
            });


        } else {
            progressBarLoading.setVisibility(View.GONE);
            if(isAdded()){
                Toast.makeText(getContext(),getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Reads the current AreaID, so it must run after the city spinner has set it. It is called
     * from the city spinner listener after each selection.
     */
    public void getNeighborhood() {
        String baseUrl = Settings.getUrlHeader(getContext());
        userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
        userToken = Settings.getFromPreference(getContext(), "Token");
        Connection connection = new Connection();
        if (connection.isInternetAvailable(getContext())) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<ArrayList<NeighborhoodResponse>> arrayListCall = NeighborhoodRepository.getResponseCall(getContext(), baseUrl, userToken, userId, AreaID);
            arrayListCall.enqueue(new Callback<ArrayList<NeighborhoodResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<NeighborhoodResponse>> call, Response<ArrayList<NeighborhoodResponse>> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // The list is new on each response, so neighborhoods from an earlier area
                        // do not stay in the spinner.
                        neighborhoodArrayList = new ArrayList<String>();
                        for (int i = 0; i < response.body().size(); i++) {
                            // Only entries with a positive ID get a name; each other entry shows
                            // its own toast. For example, IDs 0, 5 and 7 give one toast and a
                            // spinner with two names. If no entry is positive, the spinner keeps
                            // its old adapter.
                            if (response.body().get(i).getNeighborhoodID() > 0) {

                                switch (LocaleHelper.getLanguage(getContext())) {
                                    case "ar":
                                        neighborhoodArrayList.add(response.body().get(i).getNeighborhoodArName());
                                        break;

                                    case "en":
                                        neighborhoodArrayList.add(response.body().get(i).getNeighborhoodEnName());
                                        break;
                                }


                                // The adapter is rebuilt after each name is added, so when the
                                // loop ends the spinner shows the full list.
                                spinnerNeighborhood = (Spinner) getView().findViewById(R.id.spinnerNeighborhood);
                                neighborhoodAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, neighborhoodArrayList);
                                neighborhoodAdapter.setDropDownViewResource(R.layout.spinner_item);
                                spinnerNeighborhood.setAdapter(neighborhoodAdapter);
                            } else {
                                if(isAdded()){
                                    Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                                }

                            }
                        }

                    } else {
                        // Like the other handlers for an unsuccessful HTTP response, this hides
                        // the progress bar and shows the generic error toast.
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<NeighborhoodResponse>> call, Throwable t) {
                    // A failed neighborhood request leaves the spinner with its old contents and
                    // only logs the error and shows a toast.
                    Log.d("Error",String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    if(isAdded()){
                        Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                    }

                }
            });

        } else {
            progressBarLoading.setVisibility(View.GONE);
            if(isAdded()){
                Toast.makeText(getContext(),getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }

        }
    }

}
