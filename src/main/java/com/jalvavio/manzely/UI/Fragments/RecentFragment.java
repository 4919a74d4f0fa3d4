/*
 * Shows recent blogs in a vertical list, loaded through BlogDataLoader instead of a Retrofit
 * callback in this class. getBlogs reads the stored user id and token, checks connectivity and
 * starts the loader, passing this fragment to it. onFinishDataLoading takes a finished result,
 * hides the progress bar and replaces the rows of the list the adapter was built on. prepareHouse
 * adds four fixed sample entries to BlogActivity.houseList.
 */
package com.jalvavio.manzely.UI.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.DataLoaders.BlogDataLoader;
import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.BlogActivity;
import com.jalvavio.manzely.UI.Adapters.BlogListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends Fragment {
    private BlogListAdapter adapter;
    ArrayList<BlogResponse> blogsArrayList;
    ProgressBar progressBarLoading;
    int userId;
    String userToken;
    public  TextView   pasTxt, userTxt;
    public EditText password, user;
    public Button  signInner;
    private RecyclerView recyclerView;
    public static List<Blog> houseList;
    private ListView listView;


    public RecentFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent, container, false);

        blogsArrayList = new ArrayList<>();
        adapter = new BlogListAdapter(getContext(), blogsArrayList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // findViewById returns null if fragment_recent has no view with this id, and then password
        // stays null.
        password  = (EditText) view.findViewById(R.id.PasswordEditTxt);
        progressBarLoading = (ProgressBar) view.findViewById(R.id.prgbar_loadData);

        getBlogs();
        return  view;

    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    private void getBlogs() {

        String baseUrl = Settings.getUrlHeader(getContext());
        // If the stored UserId does not parse as an integer, parseInt throws here and the loader
        // never starts.
        userId = Integer.parseInt(Settings.getFromPreference(getContext(), "UserId"));
        userToken = Settings.getFromPreference(getContext(), "Token");

        if (new Connection().isInternetAvailable(getContext())) {
            progressBarLoading.setVisibility(View.VISIBLE);
            // The progress bar shown above stays visible until onFinishDataLoading hides it.
            new BlogDataLoader(this, baseUrl, userToken, userId).execute();

        } else {

            progressBarLoading.setVisibility(View.GONE);
            if(isAdded())
            Toast.makeText(getContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * A null result shows WentWrong. An empty list shows No_Blogs and keeps the old rows. Any
     * other result replaces the rows, so 4 shown rows and 2 returned items leave 2 rows.
     */
    public void onFinishDataLoading(ArrayList<BlogResponse> result) {
        progressBarLoading.setVisibility(View.GONE);
        if (result != null) {
            if (result.size() > 0) {
                blogsArrayList.clear();
                blogsArrayList.addAll(result);
                adapter.notifyDataSetChanged();
            } else {
                if(isAdded())
                Toast.makeText(getContext(), getResources().getString(R.string.No_Blogs), Toast.LENGTH_SHORT).show();
            }
        } else {
            if(isAdded())
            Toast.makeText(getContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The four entries go into the static BlogActivity.houseList. The covers array alternates
     * blog1 and blog2, so entries 0 and 2 share one image and entries 1 and 3 share the other.
     */
    private void prepareHouse() {

        int[] covers = new int[]{
                R.drawable.blog1,
                R.drawable.blog2,
                R.drawable.blog1,
                R.drawable.blog2
        };

        Blog blog = new Blog("Semi Furnished Apartment", 13, covers[0],true);
        BlogActivity.houseList.add(blog);

        blog = new Blog("Semi Furnished Apartment", 8, covers[1],true);
        BlogActivity.houseList.add(blog);

        blog = new Blog("Semi Furnished Apartment", 11, covers[2],false);
        BlogActivity.houseList.add(blog);

        blog = new Blog("Semi Furnished Apartment", 12, covers[3],false);
        BlogActivity.houseList.add(blog);

        adapter.notifyDataSetChanged();
    }
}
