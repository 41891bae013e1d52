/*
 * Shows or hides activity.anchorView inside adLayout when run: action 0 removes it and any other
 * value adds it. As a Runnable it can be posted to run later, and both branches do nothing when
 * anchorView is null.
 */
package app.parking.helpers;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import il.cydetro.parking.AutoParkActivity;

public final class AutoParkViewToggler implements Runnable {

    public final AutoParkActivity activity;
    public final int action; // 0: hide, other: show

    public AutoParkViewToggler(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void run() {
        switch (action) {
        case 0: // hide floating view
            if (activity.anchorView != null) {
                activity.adLayout.removeView(activity.anchorView);
            }
            break;
        default: // show floating view
            // The banner loads (and fails) on every resume; the view is added only once.
            if (activity.anchorView != null && activity.anchorView.getParent() == null) {
                final RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.adLayout.addView(activity.anchorView, parameters);
                ParkingUiHelper.startBlinkAnimation(activity.anchorView);
            }
        }
    }
}
