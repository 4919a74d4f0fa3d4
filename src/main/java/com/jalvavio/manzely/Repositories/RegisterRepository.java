/*
 * Sends the sign-up form together with simId, imei, regId and deviceType in one blocking call,
 * which RegisterManager wraps. Any failure or error status comes back as null.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.RegisterResponse;

public class RegisterRepository {

    public RegisterResponse getRegisterResponse(Context context, String url, String msisdn, String firstname,
                                                      String lastname, String email, String pass, String simId,
                                                      String imei, String regId, int deviceType) {
        return ServiceFactory.execute(ServiceFactory.create(url).getRegisterResponse(msisdn, firstname, lastname,
                email, pass, simId, imei, regId, deviceType));
    }
}
