/*
 * Handles the buttons on the auto-park screen: editing, deleting and adding no-auto-park zones,
 * choosing the notification distance and picking Bluetooth devices. The zone buttons work on
 * activity.zones through zoneIndex, which maps a spinner position to a list index. Zones without a
 * label are not listed in the spinner, so the two can differ. Edit and add open ZoneEditorActivity
 * through the activity's launchers, while delete removes the database row and the list entry
 * together so both stay aligned.
 */
package app.parking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import app.dialog.UiUtils;
import prefs.PrefsNames;
import androidx.core.content.ContextCompat;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.R;
import il.cydetro.parking.ZoneEditorActivity;

public final class AutoParkClickListener implements View.OnClickListener {

    public final AutoParkActivity activity;
    public final int action;

    public AutoParkClickListener(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
        case 0: // Edit
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            final int pos = activity.zoneIndex(activity.zoneSpinner.getSelectedItemPosition());
            // The spinner can report INVALID_POSITION, which zoneIndex turns into -1.
            if (pos != AdapterView.INVALID_POSITION && pos < activity.zones.size()) {
                Intent intent = new Intent(activity, ZoneEditorActivity.class);
                intent.putExtra("REQ_CODE", 13);
                intent.putExtra("zone", activity.zones.get(pos));
                // savedIndex is kept on the activity because the editor's result arrives later,
                // and AutoParkResultCallback writes the edited zone back into this slot.
                activity.savedIndex = pos;
                activity.editZoneLauncher.launch(intent);
            }
            break;
        case 1: // Delete
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            final int index = activity.zoneIndex(activity.zoneSpinner.getSelectedItemPosition());
            // A negative index, or one past the end of the list, deletes nothing.
            if (index >= 0 && index < activity.zones.size()) {
                final int id = activity.zones.get(index).id;
                final SQLiteDatabase db = activity.parkingStore.getWritableDatabase();
                // The row is matched by the zone's id, and then the same zone is removed from
                // memory. The spinner is rebuilt and reset to its first entry, since the old
                // position may no longer exist.
                db.delete("table_no_auto_park_confirm_zones", "id = ?", new String[]{String.valueOf(id)});
                activity.zones.remove(index);
                activity.populateZoneSpinner();
                activity.zoneSpinner.setSelection(0);
            }
            break;
        case 2: // Distance picker
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Fills the builder's params directly, with distanceLabels as the items. Picking one
            // calls AutoParkDialogListener with action 0 and the chosen index as which, and that
            // listener reads distanceValues at that index.
            final AlertParams params = builder.P;
            params.mItems = activity.distanceLabels;
            params.mOnClickListener = new AutoParkDialogListener(activity, 0);
            builder.create().show();
            break;
        case 3: // Scan Bluetooth
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            // On Android 12 and later BLUETOOTH_CONNECT is a runtime permission. Without it the
            // picker is not shown, and a request with code 21 is made instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Check if user has granted permission to connect to known devices
                final String permission = "android.permission.BLUETOOTH_CONNECT";
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    activity.showDevicePicker();
                } else { // ask for the permission
                    final String[] permissions = { permission };
                    activity.requestPermissions(permissions, 21);
                }
            } else { // No need for permission check before Android 12
                activity.showDevicePicker();
            }
            break;
        default: // '+' Add
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            final SharedPreferences prefs = activity.getSharedPreferences(PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE);
            // The limit applies only when the user is not new, two or more zone rows exist and
            // "ac" is false. In that case the upgrade dialog with code 18 is shown and logged
            // instead of the editor. Example: with two stored zones and "ac" unset, adding a third
            // is refused.
            if (!ParkingUiHelper.isNewUser() && activity.parkingStore.countRows("table_no_auto_park_confirm_zones")
                    >= 2 && !prefs.getBoolean("ac", false))
            {
                ParkingUiHelper.showBulletListDialog(activity, 18);
                UiUtils.logAnalyticsEvent(activity.analytics, "premium_upgrade_show",
                        "source", "max_zones");
            } else {
                final int count = activity.zoneSpinner.getAdapter().getCount();
                // The default name fills the zone string with the localized spinner count plus
                // one; with three entries the new zone is numbered 4.
                final String defaultName = String.format(activity.getString(R.string.zone), UiUtils.formatLocalizedDecimal(activity.getResources(), count + 1));
                ParkingSpot zone = new ParkingSpot(defaultName);
                Intent intent = new Intent(activity, ZoneEditorActivity.class);
                intent.putExtra("REQ_CODE", 12);
                intent.putExtra("zone", zone);
                activity.addZoneLauncher.launch(intent);
            }
        }
    }
}
