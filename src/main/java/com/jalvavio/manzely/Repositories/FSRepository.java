/*
 * Runs a venue search against whatever base url the caller passes, with every query value passed
 * through unchanged. It blocks and returns null on failure.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.fsResponse;

public class FSRepository {

    public fsResponse getResponse(Context context, String url, String categoryId, String client_id,
                                  String client_secret, String v, String ll, String radius) {
        return ServiceFactory.execute(ServiceFactory.create(url).getFSResponse(categoryId, client_id, client_secret, v, ll, radius));
    }
}
