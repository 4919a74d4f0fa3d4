/*
 * Gives callers one object for sign-up. It creates its own RegisterRepository and passes every
 * argument through unchanged. The call blocks until the server answers and returns null when the
 * request fails or the server sends an error status.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.RegisterResponse;
import com.jalvavio.manzely.Repositories.RegisterRepository;

public class RegisterManager {

    RegisterRepository registerRepository;

    public RegisterManager() {
        this.registerRepository = new RegisterRepository();
    }

    public RegisterResponse getRegisterResponse(Context context, String url, String msisdn, String firstname,
                                                       String lastname, String email, String pass, String simId,
                                                       String imei, String regId, int deviceType) {

        return registerRepository.getRegisterResponse(context,url,msisdn,firstname,lastname,email,pass,
                simId,imei,regId,deviceType);
    }
}
