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
     * userEmail and pass are both strings, so swapping them at the call site still compiles.
     * They pass straight to the repository.
     */
    public LoginResponse getLoginResponse(Context context, String url, String userEmail, String pass, int langId, String regId) {

        return loginRepository.getLoginResponse(context,url,userEmail,pass,langId,regId);
    }
}
