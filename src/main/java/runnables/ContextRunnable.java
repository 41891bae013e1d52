/*
 * Runs one small job against a held Context when a handler gets to it; the kind set at
 * construction picks the job.
 */
package runnables;

import android.content.Context;

import il.cydetro.parking.R;
import parking.ParkingHelper;

/** Context-bound tasks posted to a handler; kind 1 shows the "time reminder set" toast. */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind does nothing when run.
        if (kind == 1) {
            ParkingHelper.showToast(context, context.getString(R.string.time_reminder_set));
        }
    }
}
