// Stand-in for Google Play services' FusedLocationProviderClient, written for this app.
package com.google.android.gms.location;

public final class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }
}
