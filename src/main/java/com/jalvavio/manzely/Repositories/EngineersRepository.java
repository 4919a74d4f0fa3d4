/*
 * Fetches the engineers list through ServiceFactory.execute, which blocks the thread. A failed
 * request or error status gives null rather than an empty list.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.EngineersResponse;

import java.util.ArrayList;

public class EngineersRepository {

    public ArrayList<EngineersResponse> getEngineersResponse(Context context, String url, String userToken, int userId) {
        return ServiceFactory.execute(ServiceFactory.create(url).getEngineersResponse(userToken, userId));
    }
}
