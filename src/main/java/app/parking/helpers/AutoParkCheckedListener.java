/*
 * Reacts to the two switches on the auto-park screen, chosen by action. Action 0 saves the new
 * checked state under "ak" on every change. Any other action handles the auto-park switch, which
 * reacts only while the button is pressed, so setChecked calls from code do not re-enter it.
 * Turning it on calls setAutoParkState directly when the permissions are held and otherwise shows
 * a location prompt first; turning it off calls setAutoParkState at once.
 */
package app.parking.helpers;

import android.content.Context;
import android.widget.CompoundButton;

import app.dialog.AlertDialogFragment;
import prefs.PrefsNames;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.R;

public final class AutoParkCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoParkActivity activity;
    public final int action;

    public AutoParkCheckedListener(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (action) {
        case 0:
            // There is no isPressed check here, so changes made from code are saved too.
            activity.getSharedPreferences(PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE).edit().putBoolean("ak", isChecked).apply();
            break;
        default: // Auto Park Enabled
            if (buttonView.isPressed()) { // only react to user clicks
                if (isChecked) {
                    if (AutoParkActivity.hasRequiredPermissions(activity)) { // required permissions already granted
                        activity.setAutoParkState(true, true, false);
                    } else { // ask the user first
                        // Auto park is not switched on at this point; the prompt with code 25 is
                        // shown instead.
                        AlertDialogFragment.newInstance(activity.getString(R.string.enable_location_services),
                                activity.getString(R.string.come_back), activity.getString(R.string.ok),
                                activity.getString(R.string.cancel), null, 0, false, 25).show(activity.getSupportFragmentManager(), "AlertDialog");
                    }
                } else {
                    activity.setAutoParkState(false, true, false);
                }
            }
        }
    }
}
