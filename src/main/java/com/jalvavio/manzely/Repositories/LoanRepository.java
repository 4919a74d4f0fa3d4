/*
 * Builds an unsent Call that carries a LoanRequest as its body, with the literal
 * "application/json" as the first argument. The reply is a LikeResponse.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.LoanRequest;

import retrofit2.Call;

public class LoanRepository {

    public static Call<LikeResponse> getResponseCall(Context context, String url, LoanRequest loanRequest) {
        return ServiceFactory.create(url).getLoanResponse("application/json", loanRequest);
    }
}
