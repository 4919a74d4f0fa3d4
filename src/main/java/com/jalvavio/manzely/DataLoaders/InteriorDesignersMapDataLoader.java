/*
 * Map counterpart of the designer list loader: the same InteriorDesignersManager request runs in
 * the background and the list is handed to InteriorDesignersMapsActivity when it finishes.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.InteriorDesignersManager;
import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.UI.Activities.InteriorDesignersMapsActivity;

import java.util.ArrayList;

public class InteriorDesignersMapDataLoader extends AsyncTask<Void, Void, Void> {

        String url;
        InteriorDesignersMapsActivity activity;
        InteriorDesignersManager interiorDesignersManager;
        ArrayList<InteriorDesignersResponse> response ;
        String imei;
        String code;
        String userToken;
        int userId;


        /**
         * A new manager is created for each task, so each run uses its own
         * InteriorDesignersManager instance.
         */
        public InteriorDesignersMapDataLoader(InteriorDesignersMapsActivity activity, String url, String userToken, int userId) {
            this.activity = activity;
            this.url = url;
            this.interiorDesignersManager = new InteriorDesignersManager();
            this.userId=userId;
            this.userToken=userToken;


        }
    @Override
    protected Void doInBackground(Void... params) {
        response= interiorDesignersManager.getInteriorDesignersResponse(activity.getApplicationContext(),url,userToken,userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called only if the task was not cancelled; the activity receives the list on the UI
        // thread and can update its views with it.
        activity.onFinishDataLoading(response);

    }
}
