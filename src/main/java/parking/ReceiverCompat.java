/*
 * Every call passes RECEIVER_NOT_EXPORTED, so the receiver gets no broadcasts sent by other apps,
 * and the filter alone decides which actions arrive.
 */
package parking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Registers the app's runtime receivers as not exported (the flag takes effect from API 33). */
public class ReceiverCompat {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
