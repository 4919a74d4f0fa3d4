/*
 * Builds an unsent Call whose body is the UpdateProfileRequest named file, with the literal
 * "application/json" as the first argument. The reply is a LikeResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.UpdateProfileRequest;

import retrofit2.Call;

public class UploadPhotoRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, UpdateProfileRequest file) {
        return ServiceFactory.create(url).uploadPhotoResponse("application/json", file);
    }
}
