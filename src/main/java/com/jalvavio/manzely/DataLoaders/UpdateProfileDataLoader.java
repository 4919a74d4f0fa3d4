/*
 * Runs a profile-update request on a background thread and returns the result to the editing
 * activity. The constructor captures the token, user ID and edited fields and creates a private
 * UpdateProfileManager. doInBackground forwards them in one call and stores the
 * UpdateProfileResponse. onPostExecute then passes that response to the activity on the main
 * thread.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.UpdateProfileManager;
import com.jalvavio.manzely.Models.UpdateProfileResponse;
import com.jalvavio.manzely.UI.Activities.EditProfileActivity;

public class UpdateProfileDataLoader extends AsyncTask<Void,Void,Void> {

        EditProfileActivity activity;
        UpdateProfileManager updateProfileManager;
        String url;
        UpdateProfileResponse response;
        String userToken,firstname, lastname,username,email,pass;
        int userId;

        public UpdateProfileDataLoader(EditProfileActivity activity, String url, String userToken, int userId,
                                       String firstname, String lastname, String username, String email, String pass){
            this.activity=activity;
            this.url=url;
            updateProfileManager = new UpdateProfileManager();

            this.userToken=userToken;
            this.userId=userId;
            this.firstname=firstname;
            this.lastname=lastname;
            this.username=username;
            this.email=email;
            this.pass=pass;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The application context goes to the manager rather than the activity, and it is read
            // on the worker thread.
            response=updateProfileManager.getUpdateProfileResponse(
                    activity.getApplicationContext(),url,userToken,userId,
                    firstname,lastname,username,email,pass);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The stored response is passed on unchecked, so a null from the manager reaches
            // onFinishDataLoading as is.
            activity.onFinishDataLoading(response);
        }
    }
