/*
 * Fetches the architects list through ServiceFactory.execute, blocking the calling thread. On
 * failure it returns null, not an empty list.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.ArchitectsResponse;

import java.util.ArrayList;

public class ArchitectsRepository {

    public ArrayList<ArchitectsResponse> getArchitectsResponse(Context context, String url, String userToken, int userId) {
        return ServiceFactory.execute(ServiceFactory.create(url).getArchitectsResponse(userToken, userId));
    }
}
