/*
 * Signs in synchronously with email, password, language id and regId. Null covers both a network
 * error and an error status, so it cannot tell the two apart.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LoginResponse;

public class LoginRepository {

    public LoginResponse getLoginResponse(Context context, String url, String userEmail, String pass, int langId, String regId) {
        return ServiceFactory.execute(ServiceFactory.create(url).getLoginResponse(userEmail, pass, langId, regId));
    }
}
