// Stand-in for Google Play services' PlacesOptions, written for this app.
package com.google.android.gms.location.places;

public final class PlacesOptions {
}
