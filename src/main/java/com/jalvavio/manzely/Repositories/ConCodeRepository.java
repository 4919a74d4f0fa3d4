/*
 * Sends the activation code along with the user id, imei and token, blocking until the reply
 * arrives. It returns null on failure or an error status.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.ConCodeResponse;

public class ConCodeRepository {

    public ConCodeResponse getConCodeResponse(Context context, String url, int userId, String code, String imei, String userToken) {
        return ServiceFactory.execute(ServiceFactory.create(url).getConCodeResponse(userId, code, imei, userToken));
    }
}
