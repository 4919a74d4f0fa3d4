// Stand-in for Google Play services' FusedLocationProviderApi, written for this app.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Answers from the platform's LocationManager; updates are kept, not sent. */
public final class FusedLocationProviderApi {

    private LocationRequest request;
    private LocationListener listener;

    FusedLocationProviderApi() {
    }

    /**
     * Answers whether or not the client is connected, while the library throws
     * IllegalStateException for a client not yet connected.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        this.request = request;
        this.listener = listener;
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS, null));
    }
}
