/*
 * Sends the whole profile form, password included, in one blocking call with all seven values in
 * order. A failed request or error status returns null.
 */
package com.jalvavio.manzely.Repositories;

import android.content.Context;

import com.jalvavio.manzely.Models.UpdateProfileResponse;

public class UpdateProfileRepository {

    public UpdateProfileResponse getUpdateProfileResponse(Context context, String url, String userToken, int userId,
                                                          String firstname, String lastname, String username,
                                                          String email, String pass) {
        return ServiceFactory.execute(ServiceFactory.create(url).getUpdateProfileResponse(userToken, userId, firstname,
                lastname, username, email, pass));
    }
}
