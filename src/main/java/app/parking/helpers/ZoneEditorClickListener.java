/*
 * Serves the buttons of the zone editor screen, and every mode gives keyboard-press haptic
 * feedback before acting. Saving returns the zone to the caller in the "zone" extra. When location
 * updates are active, saving first asks the location provider to stop them, and
 * ZoneEditorResultHandler clears requestingLocationUpdates once that finishes.
 */
package app.parking.helpers;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import parking.ParkingHelper;
import il.cydetro.parking.R;
import il.cydetro.parking.ZoneEditorActivity;

import static android.app.Activity.RESULT_OK;

/**
 * Mode 0 saves the zone, mode 1 switches the map type, and any other mode closes without a result.
 */
public final class ZoneEditorClickListener implements View.OnClickListener {

    public final int mode;
    public final ZoneEditorActivity activity;

    public ZoneEditorClickListener(ZoneEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ZoneEditorActivity activity = this.activity;
        switch (mode) {
            case 0:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // A zone without a placed marker cannot be saved, so the toast asks for one and
                // the screen stays open.
                if (activity.zone.location == null) {
                    ParkingHelper.showToast(activity, activity.getString(R.string.place_marker));
                } else {
                    if (activity.requestingLocationUpdates) {
                        // finish does not wait for this removal; the completion listener only
                        // resets the flag.
                        activity.locationProvider.removeLocationUpdates(activity.locationCallback)
                                .addOnCompleteListener(activity, new ZoneEditorResultHandler(activity));
                    }

                    Intent resultIntent = new Intent();
                    // The zone travels as an intent extra, so its type must be one that Intent can
                    // carry.
                    resultIntent.putExtra("zone", activity.zone);
                    activity.setResult(RESULT_OK, resultIntent);
                    activity.finish();
                }
                break;

            case 1:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                ParkingHelper.cycleMapType(activity.googleMap, activity);
                break;

            default:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                activity.finish();
                break;
        }
    }
}
