/*
 * Sends a sign-up request on a background thread and hands the result back to the fragment that
 * started it. The constructor stores every form value and creates its own RegisterManager.
 * doInBackground passes them all to that manager in one call and keeps the returned
 * RegisterResponse in a field. onPostExecute, which AsyncTask runs on the main thread after
 * doInBackground returns, then delivers that field to the fragment.
 */
package com.jalvavio.manzely.DataLoaders;

import android.os.AsyncTask;

import com.jalvavio.manzely.Managers.RegisterManager;
import com.jalvavio.manzely.Models.RegisterResponse;
import com.jalvavio.manzely.UI.Fragments.SignUpFragment;

public class RegisterDataLoader extends AsyncTask<Void,Void,Void> {

        SignUpFragment fragment;
        RegisterManager registerManager;
        String url;
        RegisterResponse response;
        String username;
        String msisdn, firstname, lastname,email,pass,simId, imei, regId;
        int deviceType;

        public RegisterDataLoader(SignUpFragment fragment, String url, String msisdn,
                                  String firstname, String lastname,String email,String pass,
                                  String simId, String imei, String regId, int deviceType){
            this.fragment=fragment;
            this.url=url;
            // Each loader gets its own manager, so no manager state is shared between sign-up
            // attempts.
            registerManager = new RegisterManager();

            this.msisdn=msisdn;
            this.firstname=firstname;
            this.lastname=lastname;
            this.email=email;
            this.pass=pass;
            this.simId=simId;
            this.imei=imei;
            this.regId=regId;
            this.deviceType=deviceType;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The context is read from the fragment here, on the worker thread, when the task runs
            // rather than when it was built.
            response=registerManager.getRegisterResponse(fragment.getContext(),url,msisdn,firstname,lastname,email,pass,
                    simId,imei,regId,deviceType);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Whatever the manager returned, null included, reaches the fragment with no check
            // here.
            fragment.onFinishDataLoading(response);
        }
    }
