package app.parking.helpers;

import android.content.Context;
import android.widget.CompoundButton;

import app.dialog.AlertDialogFragment;
import app.prefs.PrefsNames;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.R;

/**
 * Action 0 saves a switch under "ak". Any other value drives enabling and disabling auto park.
 */
public final class AutoParkCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoParkActivity a;
    public final int action;

    public AutoParkCheckedListener(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        a = parentActivity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (action) {
        case 0:
            // Saved on every change, including changes made from code.
            a.getSharedPreferences(PrefsNames.getDefaultName(a), Context.MODE_PRIVATE).edit().putBoolean("ak", isChecked).apply();
            break;
        default: // Auto Park Enabled
            // isPressed filters out setChecked calls from code, so restoring saved state does not
            // start the permission flow.
            if (buttonView.isPressed()) { // only react to user clicks
                if (isChecked) {
                    if (AutoParkActivity.hasRequiredPermissions(a)) { // required permissions already granted
                        a.setAutoParkState(true, true, false);
                    } else { // ask the user first
                        // Nothing is switched on here. The switch stays checked while the dialog
                        // is shown.
                        AlertDialogFragment.newInstance(a.getString(R.string.enable_location_services),
                                a.getString(R.string.come_back), a.getString(R.string.ok),
                                a.getString(R.string.cancel), null, 0, false, 25).h0(a.u(), "AlertDialog");
                    }
                } else {
                    a.setAutoParkState(false, true, false);
                }
            }
        }
    }
}
