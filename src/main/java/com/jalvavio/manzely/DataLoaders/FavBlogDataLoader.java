/*
 * Loads blog entries for FavFragment with the same BlogManager call as the recent-blog loader;
 * only the receiving fragment differs, and the list reaches it on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.BlogManager;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.UI.Fragments.FavFragment;

import java.util.ArrayList;

public class FavBlogDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    FavFragment fragment;
    BlogManager blogManager;
    ArrayList<BlogResponse> response;
    String imei;
    String code;
    String userToken;
    int userId;


    public FavBlogDataLoader(FavFragment fragment, String url, String userToken, int userId) {
        this.fragment = fragment;
        this.url = url;
        this.blogManager = new BlogManager();
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        response = blogManager.getBlogResponse(fragment.getContext(), url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Reached only after doInBackground returns; if the task is cancelled first, AsyncTask
        // calls onCancelled instead and the fragment is never notified.
        fragment.onFinishDataLoading(response);

    }
}
