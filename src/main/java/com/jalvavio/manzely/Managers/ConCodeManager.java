/*
 * Wraps a ConCodeRepository created at construction. Each getConCodeResponse call goes to it
 * unchanged, and its ConCodeResponse is returned as is.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.Repositories.ConCodeRepository;

public class ConCodeManager {

    ConCodeRepository conCodeRepository;

    public ConCodeManager() {
        this.conCodeRepository = new ConCodeRepository();
    }

    /**
     * All six arguments are passed through to the ConCodeRepository unchanged.
     */
    public ConCodeResponse getConCodeResponse(Context context, String url, int userId, String code, String imei, String userToken) {

        // The argument order here puts userId and code before the token, unlike the list managers,
        // so callers must follow this signature.
        return conCodeRepository.getConCodeResponse(context,url,userId,code,imei,userToken);
    }
}
