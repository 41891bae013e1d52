package app.parking.helpers;

import android.widget.RelativeLayout;

import il.cydetro.parking.ParkActivity;

/** Removes or adds the pending view of {@link ParkActivity}. */
public final class ParkOverlayRunnable implements Runnable {

    /** 0 removes the pending view, any other value adds it. */
    public final int mode;

    /** Activity whose pending view is changed. */
    public final ParkActivity activity;

    //---------------------------------------------------------------------------------------------

    public ParkOverlayRunnable(ParkActivity parkActivity, int mode) {
        this.mode = mode;
        this.activity = parkActivity;
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // With no pending view, both modes do nothing.
                if (activity.pendingView != null) {
                    activity.adLayout.removeView(activity.pendingView);
                }
                break;

            default:
                // The banner loads (and fails) on every resume; the prompt is added only once.
                if (activity.pendingView != null && activity.pendingView.getParent() == null) {
                    // MATCH_PARENT params are supplied because the pending view is inflated
                    // without a parent.
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    activity.adLayout.addView(activity.pendingView, layoutParams);
                    // The blink restarts on every add.
                    ParkingUiHelper.startBlinkAnimation(activity.pendingView);
                }
                break;
        }
    }

    //---------------------------------------------------------------------------------------------

}
