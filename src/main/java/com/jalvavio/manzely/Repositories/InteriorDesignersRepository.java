/*
 * Fetches the interior designers list synchronously, blocking the calling thread. A failed request
 * or error status comes back as null, not an empty list.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.InteriorDesignersResponse;

import java.util.ArrayList;

public class InteriorDesignersRepository {

    public ArrayList<InteriorDesignersResponse> getInteriorDesignersResponse(Context context, String url, String userToken, int userId) {
        return ServiceFactory.execute(ServiceFactory.create(url).getInteriorDesignersResponse(userToken, userId));
    }
}
