package adsutil;

import android.util.Log;

/** Stand-in for the ads SDK's logger. */
public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
