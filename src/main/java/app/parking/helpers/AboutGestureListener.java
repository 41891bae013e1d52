/*
 * Turns flings and single taps on the About screen into effects on the FallingBitmapView children
 * of activity.container. A fling whose start point hits a floater sets that floater's speed from
 * the fling velocity. A confirmed single tap dismisses every floater it hits; when it hits none,
 * it asks the activity to add one at the tap point. Both methods return false, leaving the events
 * unconsumed.
 */
package app.parking.helpers;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.UiUtils;
import il.cydetro.parking.AboutActivity;

public final class AboutGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final AboutActivity activity;

    public AboutGestureListener(final AboutActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (e1 != null) { // the first event may be null
            final float x = e1.getX();
            final float y = e1.getY();
            final int childCount = activity.container.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                final View view = activity.container.getChildAt(i);
                // Other kinds of children in the container are skipped.
                if (view.getClass() == FallingBitmapView.class) {
                    FallingBitmapView floater = (FallingBitmapView) view;
                    if (FallingBitmapView.isTouching(floater, x, y)) {
                        // Locks the floater, the same monitor that its onDraw and isTouching use.
                        // Velocity, in pixels per second, is divided by 40, so a fling of 800
                        // gives a speed of 20.
                        synchronized (floater) {
                            floater.speedX = velocityX / 40.0F;
                            floater.speedY = velocityY / 40.0F;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        final float x = e.getX();
        // The tap is shifted up by the status bar and, if present, the action bar so it matches
        // the container. Example: y 400 with a 24 px status bar and a 56 px action bar gives 320.
        // Taps above the container clamp to 0.
        final float y = e.getY() - UiUtils.getStatusBarHeight(activity);
        int actionBarHeight = 0; // height of the bar above the content, if there is one
        if (activity.getSupportActionBar() != null) {
            final Rect mainWindowRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mainWindowRect);
            actionBarHeight = activity.getSupportActionBar().getHeight();
        }
        final float y1 = Math.max(0, y - actionBarHeight); // calculate appropriate click y-coordinate
        boolean touched = false;
        final int childCount = activity.container.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View view = activity.container.getChildAt(i);
            if (view.getClass() == FallingBitmapView.class) {
                FallingBitmapView floater = (FallingBitmapView) view;
                // Every floater that is hit is dismissed with sound, not just the first.
                if (FallingBitmapView.isTouching(floater, x, y1)) {
                    touched = true;
                    floater.dismiss(true);
                }
            }
        }
        // Only a tap on empty space adds a new floater, at the adjusted point.
        if (!touched) {
            activity.addFloater(x, y1);
        }
        return false;
    }
}
