package app.parking.helpers;

import android.view.View;
import android.widget.RelativeLayout;

import il.cydetro.parking.CompassActivity;

/**
 * Removes (kind 0) or adds (other kinds) the overlay view of CompassActivity.
 */
public final class CompassOverlayToggle implements Runnable {

    /**
     * kind 0 removes the overlay; any other value adds it.
     */
    public final int kind;
    public final CompassActivity activity;

    public CompassOverlayToggle(CompassActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CompassActivity act = activity;
                View overlay = act.overlayView;
                // A null overlay means there is nothing to remove or add.
                if (overlay != null) {
                    act.adLayout.removeView(overlay);
                }
                break;
            }
            default: {
                CompassActivity act = activity;
                // The banner loads (and fails) on every resume; the prompt is added only once.
                if (act.overlayView != null && act.overlayView.getParent() == null) {
                    // MATCH_PARENT both ways, so the overlay covers the whole adLayout.
                    // addView requires the overlay to have no parent yet.
                    RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    act.adLayout.addView(act.overlayView, overlayParams);
                    ParkingUiHelper.startBlinkAnimation(act.overlayView);
                }
                break;
            }
        }
    }
}
