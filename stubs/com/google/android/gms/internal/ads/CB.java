// Stand-in for the Play Services ads logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class CB {
    public static void l(String message) {
        Log.w("Ads", message);
    }
}
