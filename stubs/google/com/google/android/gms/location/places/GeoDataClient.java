// Stand-in for Google Play services' GeoDataClient, written for this app.
package com.google.android.gms.location.places;

public final class GeoDataClient {

    GeoDataClient() {
    }
}
