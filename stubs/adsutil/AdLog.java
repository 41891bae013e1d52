// Stand-in for the ads SDK's logger.
package adsutil;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
