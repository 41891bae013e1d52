package app.parking.helpers;

import android.view.View;
import android.widget.RelativeLayout;

import il.cydetro.parking.HistoryActivity;

/**
 * Removes (kind 0) or adds (other kinds) the overlay view of HistoryActivity.
 */
public final class HistoryOverlayToggle implements Runnable {

    /**
     * kind 0 removes the anchor view; any other value adds it.
     */
    public final int kind;
    public final HistoryActivity activity;

    public HistoryOverlayToggle(HistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                HistoryActivity act = activity;
                View anchor = act.anchorView;
                // A null anchor means there is nothing to remove or add.
                if (anchor != null) {
                    act.adContainer.removeView(anchor);
                }
                break;
            }
            default: {
                HistoryActivity act = activity;
                // The banner loads (and fails) on every resume; the prompt is added only once.
                if (act.anchorView != null && act.anchorView.getParent() == null) {
                    // MATCH_PARENT both ways, so the view fills adContainer. addView
                    // requires it to have no parent yet.
                    RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    act.adContainer.addView(act.anchorView, overlayParams);
                    ParkingUiHelper.startBlinkAnimation(act.anchorView);
                }
                break;
            }
        }
    }
}
