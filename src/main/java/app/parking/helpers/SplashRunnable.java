/*
 * Drives the splash screen's timed progress. Mode 0 is one tick: it counts up tickCount and then
 * either posts a mode 1 runnable to the activity's handler or, on the 25th tick, stops the
 * background work and opens MainActivity. Mode 1 copies tickCount into the progress bar. The
 * request code is passed on to MainActivity.
 */
package app.parking.helpers;

import android.content.Intent;

import il.cydetro.parking.MainActivity;
import il.cydetro.parking.SplashActivity;

import java.util.concurrent.Future;

public final class SplashRunnable implements Runnable {

    public final int mode;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        switch (mode) {

            case 0:
                // tickCount is incremented before the check. Ticks 1 to 24 advance the progress
                // bar; the 25th cancels the pending task, shuts its executor down and opens MainActivity.
                if (++activity.tickCount <= 24) {
                    activity.handler.post(new SplashRunnable(activity, 1));
                } else {
                    Future scheduledTask = activity.scheduledTask;
                    if ((scheduledTask != null) && !scheduledTask.isDone()) {
                        // cancel(true) may interrupt the task if it is still running.
                        activity.scheduledTask.cancel(true);
                    }
                    // shutdown accepts no new tasks but does not interrupt running ones.
                    activity.executor.shutdown();

                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("REQ_CODE", activity.requestCode);
                    activity.startActivity(intent);
                    // finish removes the splash, so going back from MainActivity does not return
                    // to it.
                    activity.finish();
                }
                break;

            default: // 1
                activity.progressBar.setProgress(activity.tickCount);
                break;
        }
    }
}
