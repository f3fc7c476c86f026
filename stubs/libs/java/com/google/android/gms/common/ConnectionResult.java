// Stand-in for Play services' ConnectionResult: the outcome handed to OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {
}
