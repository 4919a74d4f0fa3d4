// Stand-in for Google Play services' PlaceDetectionClient, written for this app.
package com.google.android.gms.location.places;

import com.google.android.gms.tasks.Task;

/** Knows no places nearby. */
public final class PlaceDetectionClient {

    PlaceDetectionClient() {
    }

    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(PlaceFilter filter) {
        return new Task<>(new PlaceLikelihoodBufferResponse());
    }
}
