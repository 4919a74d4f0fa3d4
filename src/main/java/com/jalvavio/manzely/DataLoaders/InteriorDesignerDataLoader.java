/*
 * Loads the interior designers list for InteriorDesignerListActivity by calling
 * InteriorDesignersManager with the URL, token and user id on a worker thread, then returns the
 * list through onFinishDataLoading on the UI thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.InteriorDesignersManager;
import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.UI.Activities.InteriorDesignerListActivity;

import java.util.ArrayList;

public class InteriorDesignerDataLoader extends AsyncTask<Void, Void, Void> {

    String url;
    InteriorDesignerListActivity activity;
    InteriorDesignersManager interiorDesignersManager;
    ArrayList<InteriorDesignersResponse> response ;
    String imei;
    String code;
    String userToken;
    int userId;


    public InteriorDesignerDataLoader(InteriorDesignerListActivity activity, String url, String userToken, int userId) {
        this.activity = activity;
        this.url = url;
        this.interiorDesignersManager = new InteriorDesignersManager();
        this.userId=userId;
        this.userToken=userToken;


    }

    @Override
    protected Void doInBackground(Void... params) {
        // The result goes into the response field because the task's Result type is Void, and
        // AsyncTask makes writes in doInBackground visible to onPostExecute.
        response= interiorDesignersManager.getInteriorDesignersResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.onFinishDataLoading(response);

    }
}
