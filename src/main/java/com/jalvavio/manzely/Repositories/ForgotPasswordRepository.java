/*
 * Prepares the password-reset request for one email address. Nothing is sent until the returned
 * Call runs.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;

import retrofit2.Call;

public class ForgotPasswordRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, String email) {
        return ServiceFactory.create(url).ForgotPasswordResponse(email);
    }
}
