/*
 * Reports true when either the GPS provider or the network location provider is enabled. It checks
 * neither the location permission nor whether a fix exists.
 */
package com.jalvavio.manzely.Settings;

import android.content.Context;
import android.location.LocationManager;

public class TrackGPS {

    private LocationManager locationManager;

    public TrackGPS(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
