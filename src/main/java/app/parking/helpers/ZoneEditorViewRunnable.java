package app.parking.helpers;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import il.cydetro.parking.ZoneEditorActivity;

/**
 * Mode 0 removes the placeholder view. Any other mode adds it full size (MATCH_PARENT) and
 * starts it blinking. Both do nothing without a placeholder.
 */
public final class ZoneEditorViewRunnable implements Runnable {

    public final int mode;
    public final ZoneEditorActivity activity;

    public ZoneEditorViewRunnable(ZoneEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ZoneEditorActivity activity = this.activity;
        if (0 == mode) {
            if (null != activity.promptView) {
                activity.adLayout.removeView(activity.promptView);
            }
        } else {
            // The banner loads (and fails) on every resume; the placeholder is added only once.
            if (null != activity.promptView && null == activity.promptView.getParent()) {
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                activity.adLayout.addView(activity.promptView, layoutParams);
                ParkingUiHelper.startBlinkAnimation(activity.promptView);
            }
        }
    }
}
