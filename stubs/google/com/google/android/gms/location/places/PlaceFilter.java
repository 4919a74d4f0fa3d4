// Stand-in for Google Play services' PlaceFilter, written for this app.
package com.google.android.gms.location.places;

public final class PlaceFilter {
}
