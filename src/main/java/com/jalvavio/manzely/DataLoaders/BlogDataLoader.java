/*
 * Loads blog entries for RecentFragment in the background through BlogManager and returns them to
 * the fragment on the UI thread via onFinishDataLoading.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.BlogManager;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.UI.Fragments.RecentFragment;

import java.util.ArrayList;

public class BlogDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    RecentFragment fragment;
    BlogManager blogManager;
    ArrayList<BlogResponse> response;
    String imei;
    String code;
    String userToken;
    int userId;


    public BlogDataLoader(RecentFragment fragment, String url, String userToken, int userId) {
        this.fragment = fragment;
        this.url = url;
        this.blogManager = new BlogManager();
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        // fragment.getContext() is read on the worker thread when the call is made, and a Fragment
        // returns null there once it is no longer attached.
        response = blogManager.getBlogResponse(fragment.getContext(), url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.onFinishDataLoading(response);

    }
}
