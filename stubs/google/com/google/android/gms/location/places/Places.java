// Stand-in for Google Play services' Places, written for this app.
package com.google.android.gms.location.places;

import android.content.Context;

public final class Places {

    public static GeoDataClient getGeoDataClient(Context context, PlacesOptions options) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Context context, PlacesOptions options) {
        return new PlaceDetectionClient();
    }
}
