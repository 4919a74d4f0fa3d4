// Stand-in for Google Play services' ConnectionResult, written for this app.
package com.google.android.gms.common;

public final class ConnectionResult {
}
