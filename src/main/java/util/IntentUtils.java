/*
 * Adds FLAG_IMMUTABLE to the given PendingIntent flags, e.g. FLAG_UPDATE_CURRENT becomes
 * FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
 */
package util;

import android.app.PendingIntent;

/** PendingIntent flags: the given flags plus FLAG_IMMUTABLE. */
public final class IntentUtils {
    private IntentUtils() {}

    public static int pendingIntentFlags(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }
}
