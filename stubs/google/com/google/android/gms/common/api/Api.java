// Stand-in for Google Play services' Api, written for this app.
package com.google.android.gms.common.api;

public final class Api {
}
