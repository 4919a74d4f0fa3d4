// Stand-in for Google Play services' PlaceLikelihood, written for this app.
package com.google.android.gms.location.places;

public interface PlaceLikelihood {
    Place getPlace();
}
