// Stand-in for Google Play services' Place, written for this app.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A place with no attributions and no known types. */
public final class Place {

    public static final int TYPE_HOSPITAL = 50;
    public static final int TYPE_RESTAURANT = 79;

    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence name, CharSequence address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public CharSequence getAttributions() {
        return null;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Integer> getPlaceTypes() {
        return new ArrayList<>();
    }
}
