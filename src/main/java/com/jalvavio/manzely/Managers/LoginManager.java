package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.Repositories.LoginRepository;

public class LoginManager {

    LoginRepository loginRepository;

    public LoginManager() {
        this.loginRepository = new LoginRepository();
    }

    /**
     * msisdn and uniqueNumber are both strings, so swapping them at the call site still compiles.
     * They pass straight to the repository.
     */
    public LoginResponse getLoginResponse(Context context, String url, String msisdn, String uniqueNumber, int deviceType, String regId) {

        return loginRepository.getLoginResponse(context,url,msisdn,uniqueNumber,deviceType,regId);
    }
}
