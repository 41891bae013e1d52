// Stand-in for the Play Services ConnectionResult.
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
