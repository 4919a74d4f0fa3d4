/*
 * Forwards architect-list requests to an ArchitectsRepository that it creates in its constructor.
 * It returns that repository's list unchanged. The manager keeps one repository instance for its
 * whole lifetime.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.Repositories.ArchitectsRepository;

import java.util.ArrayList;

public class ArchitectsManager {

    ArchitectsRepository architectsRepository;

    public ArchitectsManager() {
        this.architectsRepository = new ArchitectsRepository();
    }

    public ArrayList<ArchitectsResponse> getArchitectsResponse(Context context, String url, String userToken, int userId) {

        // No copying or filtering is done, so callers get the repository's own list object.
        return architectsRepository.getArchitectsResponse(context,url,userToken,userId);
    }
}
