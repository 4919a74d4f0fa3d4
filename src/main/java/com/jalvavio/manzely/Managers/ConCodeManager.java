package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.Repositories.ConCodeRepository;

public class ConCodeManager {

    ConCodeRepository loginRepository;

    public ConCodeManager() {
        this.loginRepository = new ConCodeRepository();
    }

    /**
     * The field holds a ConCodeRepository, and all six arguments are passed through unchanged.
     */
    public ConCodeResponse getConCodeResponse(Context context, String url, int action, String agency, String number, String email) {

        return loginRepository.getConCodeResponse(context,url,action,agency,number,email);
    }
}
