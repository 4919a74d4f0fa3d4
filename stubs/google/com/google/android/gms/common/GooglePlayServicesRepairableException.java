// Stand-in for Google Play services' GooglePlayServicesRepairableException, written for this app.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
}
