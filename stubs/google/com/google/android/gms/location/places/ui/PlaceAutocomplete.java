// Stand-in for Google Play services' PlaceAutocomplete, written for this app.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * The picker is whatever answers ACTION_PICK_PLACE. It returns the place in the extras place_name,
 * place_address, place_lat and place_lng (doubles), or an error in status_code and status_message.
 */
public final class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = 2;
    private static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final int ERROR = 13;

    public static Place getPlace(Context context, Intent data) {
        // Coordinates that are absent default to 0, so such a reply gives a place at (0, 0) rather
        // than failing.
        return new Place(data.getStringExtra("place_name"), data.getStringExtra("place_address"),
                new LatLng(data.getDoubleExtra("place_lat", 0), data.getDoubleExtra("place_lng", 0)));
    }

    public static Status getStatus(Context context, Intent data) {
        return new Status(data.getIntExtra("status_code", ERROR), data.getStringExtra("status_message"));
    }

    public static final class IntentBuilder {

        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Never throws here, unlike the library, which throws when Play services is unavailable or
         * needs an update.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE).putExtra("mode", mode);
            if (filter != null) {
                intent.putExtra("country", filter.getCountry());
            }
            return intent;
        }
    }
}
