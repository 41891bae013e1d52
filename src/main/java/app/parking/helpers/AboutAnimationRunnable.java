/*
 * Places floating views on the about screen at random spots. The non-zero mode acts as the gate.
 * It goes ahead only while the container has fewer than 10 children and is both wider and taller
 * than 64 pixels. It then posts a mode 0 copy of itself to the UI thread, and that copy adds one
 * floater through addFloater.
 */
package app.parking.helpers;

import il.cydetro.parking.AboutActivity;

public final class AboutAnimationRunnable implements Runnable {

    public final int mode;
    public final AboutActivity activity;

    public AboutAnimationRunnable(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AboutActivity activity = this.activity;
        if (mode == 0) {
            // x falls between 32 and width minus 33, which keeps 32 pixels clear of each edge.
            // With a width of 200, nextInt(136) gives 0 to 135, so x is 32 to 167. nextInt needs a
            // positive bound, and the gate's 64 pixel check supplies it.
            int x = 32 + activity.random.nextInt(activity.containerWidth - 64);
            int y = 32 + activity.random.nextInt(activity.containerHeight - 64);
            activity.addFloater(x, y);
        } else if ((activity.container.getChildCount() < 10) &&
                (activity.containerWidth > 64) && (activity.containerHeight > 64)) {
            activity.runOnUiThread(new AboutAnimationRunnable(activity, 0));
        }
    }
}
