package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Same as parking.ReceiverCompat. */
public class ReceiverCompat extends parking.ReceiverCompat {
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }
}
