/*
 * Lists the user's past property searches. onCreateView prepares an empty PropertiesList with a
 * ListAdapter over it. getProperties then reads the stored user id and token, checks connectivity
 * and queues a call built by SearchHistoryRepository. The RecyclerView gets its adapter only in
 * the success callback, after the list has been filled, so it shows no rows until a non-empty
 * reply arrives. Empty, failed and offline loads each end in a Toast guarded by isAdded.
 */
package com.jalvavio.manzely.UI.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.SearchHistoryRepository;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {

    private  ListAdapter adapter;
    public  TextView   pasTxt, userTxt;
    public EditText password, user;
    public Button  signInner;
    ArrayList<BlogResponse> blogsArrayList;
    ProgressBar progressBarLoading;
    int userId;
    String userToken;
    private RecyclerView recyclerView;
    /**
     * Static, so every instance of this class shares it. Each call to onCreateView replaces it
     * with a new empty list.
     */
    public static List<Blog> houseList;
    private ListView listView;

    /**
     * Backing list for the adapter. The network callback fills it in place.
     */
    public ArrayList<PropertiesResponse> PropertiesList;

    public HistoryFragment(){

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        houseList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        PropertiesList = new ArrayList<>();
        // The adapter is created here but not yet attached; the success branch of getProperties
        // attaches it.
        adapter = new ListAdapter(getContext(), PropertiesList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBarLoading = (ProgressBar) view.findViewById(R.id.prgbar_loadData);

        // getProperties is called last so that progressBarLoading is already set when it shows the
        // bar.
        getProperties();
        return  view;
    }

    public void getProperties() {

        String baseUrl = Settings.getUrlHeader(getContext());
        // parseInt throws unless the stored UserId is an integer string, and in that case the
        // request is never queued.
        userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
        userToken = Settings.getFromPreference(getContext(), "Token");

        if (new Connection().isInternetAvailable(getContext())) {
            progressBarLoading.setVisibility(View.VISIBLE);
            SearchHistoryRepository.getResponseCall(getContext(), baseUrl, userToken, userId).enqueue(new Callback<ArrayList<PropertiesResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<PropertiesResponse>> call, Response<ArrayList<PropertiesResponse>> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // A non-empty reply replaces all rows and then attaches the adapter, and
                        // the view then reads the list from the start. An empty reply leaves the
                        // adapter unattached and shows No_Properties.
                        if (response.body().size() > 0) {
                            PropertiesList.clear();
                            PropertiesList.addAll(response.body());
                            recyclerView.setAdapter(adapter);
                        } else {
                            if(isAdded())
                            Toast.makeText(getContext(), getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        if(isAdded())
                        Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<PropertiesResponse>> call, Throwable t) {

                    // String.valueOf turns a null message into the text "null", so the log line
                    // always has a string.
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    if(isAdded())
                    Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                }
            });

        } else {

            progressBarLoading.setVisibility(View.GONE);
            if(isAdded())
            Toast.makeText(getContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is notified here even before it is attached. In that case nothing is
        // registered to observe it, and the call has no visible effect.
        adapter.notifyDataSetChanged();
    }
}
