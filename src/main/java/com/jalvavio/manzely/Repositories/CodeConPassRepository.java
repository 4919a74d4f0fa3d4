/*
 * Prepares, without sending, the request that sets NewPassword using the emailed code. The caller
 * runs the Call and checks the LikeResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;

import retrofit2.Call;

public class CodeConPassRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, String code, String NewPassword, String email) {
        return ServiceFactory.create(url).CodeConPasswordResponse(code, NewPassword, email);
    }
}
