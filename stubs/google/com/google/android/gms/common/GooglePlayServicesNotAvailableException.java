// Stand-in for Google Play services' GooglePlayServicesNotAvailableException, written for this app.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
