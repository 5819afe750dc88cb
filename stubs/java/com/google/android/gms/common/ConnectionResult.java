// Stand-in for Google Play services (not served here): the failure result handed to OnConnectionFailedListener; the stand-in client never fails.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
