/*
 * Shows the signed-in user's favourite blogs in a vertical list. onCreateView builds an empty
 * list, shares it with BlogListAdapter and starts getBlogs. getBlogs reads the user id and token
 * from saved preferences, checks connectivity and queues a Retrofit call built by
 * FavBlogsRepository. The callback runs later, fills that same list in place and notifies the
 * adapter, so the adapter is never replaced. Every message to the user is a Toast, shown only
 * while the fragment is attached.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.FavBlogsRepository;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.BlogListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavFragment extends Fragment {
    private BlogListAdapter adapter;
    /**
     * The adapter receives this list by reference. Any change to it must be followed by a notify
     * call before the rows redraw.
     */
    ArrayList<BlogResponse> blogsArrayList;
    ProgressBar progressBarLoading;
    int userId;
    String userToken;
    private RecyclerView recyclerView;
    private List<Blog> favHouseList;
    public  TextView  email, pass, conPass, first, last, termsTxt;
    public Button conAndSignUpBtn;


    public FavFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fav, container, false);

        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        blogsArrayList = new ArrayList<>();
        adapter = new BlogListAdapter(getContext(), blogsArrayList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        progressBarLoading = (ProgressBar) view.findViewById(R.id.prgbar_loadData);
        // getBlogs is called only after progressBarLoading is found, because it shows or hides the
        // bar straight away.
        getBlogs();
        return view;

    }

    private void getBlogs() {

        String baseUrl = Settings.getUrlHeader(getContext());
        // The saved UserId must be a decimal integer string. Otherwise parseInt throws and no
        // request is made.
        userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
        userToken = Settings.getFromPreference(getContext(), "Token");

        if (new Connection().isInternetAvailable(getContext())) {
            progressBarLoading.setVisibility(View.VISIBLE);
            // Retrofit on Android delivers enqueue callbacks on the main thread, so the callback
            // below can touch the views directly.
            FavBlogsRepository.getResponseCall(getContext(), baseUrl, userToken, userId, 2).enqueue(new Callback<ArrayList<BlogResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<BlogResponse>> call, Response<ArrayList<BlogResponse>> response) {
                    // Only a successful status touches the list.
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // An empty body keeps the previous rows and only shows the No_Fav message.
                        // A non-empty body replaces all rows: 3 old rows and 5 returned items
                        // leave 5 rows.
                        if (response.body().size() > 0) {
                            blogsArrayList.clear();
                            blogsArrayList.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        } else {
                            // getContext returns null once the fragment is detached, so the Toast
                            // is skipped then. The progress bar above is hidden either way.
                            if(isAdded())
                            Toast.makeText(getContext(),getContext().getResources().getString(R.string.No_Fav), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        if(isAdded())
                        Toast.makeText(getContext(), getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<BlogResponse>> call, Throwable t) {

                    // Network or parsing failure. The list is left as it was.
                    Log.d("Error", String.valueOf(t.getMessage()));
                    progressBarLoading.setVisibility(View.GONE);
                    if(isAdded())
                    Toast.makeText(getContext(), getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                }
            });

        } else {

            progressBarLoading.setVisibility(View.GONE);
            if(isAdded())
            Toast.makeText(getContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Appends a finished result to the current rows without clearing them, so two calls with 2
     * items each give 4 rows. A null result and an empty result both show WentWrong.
     */
    public void onFinishDataLoading(ArrayList<BlogResponse> result) {
        progressBarLoading.setVisibility(View.GONE);
        if (result != null) {
            if (result.size() > 0) {
                blogsArrayList.addAll(result);
                adapter.notifyDataSetChanged();
            } else {
                if(isAdded())
                Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            if(isAdded())
            Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows when the screen comes back, without fetching again.
        adapter.notifyDataSetChanged();
    }
}
