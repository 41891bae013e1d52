// Stand-in for the ads SDK's cache service client; no service is bound here, so it never connects.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

public class lt {
    public lt(int minVersion, ConnectionCallbacks callbacks, ConnectionFailedListener failed, Context context, Looper looper) {
    }

    /** The bound service. */
    public Object u() {
        return new ot();
    }

    /** Connected. */
    public boolean b() {
        return false;
    }

    /** Connecting. */
    public boolean h() {
        return false;
    }

    /** Disconnects. */
    public void l() {
    }
}
