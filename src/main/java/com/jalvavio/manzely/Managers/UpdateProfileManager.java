/*
 * Used by UpdateProfileDataLoader from its background thread. It wraps an UpdateProfileRepository
 * created at construction and passes all nine arguments through in the same order.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.UpdateProfileResponse;
import com.jalvavio.manzely.Repositories.UpdateProfileRepository;

public class UpdateProfileManager {

    UpdateProfileRepository updateProfileRepository;

    public UpdateProfileManager() {
        this.updateProfileRepository = new UpdateProfileRepository();
    }

    public UpdateProfileResponse getUpdateProfileResponse(Context context, String url, String userToken,
                                                         int userId, String firstname, String lastname,
                                                         String username, String email, String pass) {

        // firstname, lastname, username, email and pass are all strings, so the compiler would not
        // notice two of them being swapped at the call site.
        return updateProfileRepository.getUpdateProfileResponse(context,url,userToken,userId,firstname,
                lastname,username,email,pass);
    }
}
