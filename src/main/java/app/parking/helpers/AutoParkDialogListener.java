/*
 * Handles the two list dialogs of the auto-park screen: the notification distance and the
 * Bluetooth device choice. The distance is read from distanceValues at the index the dialog
 * passes, then saved under "c", logged and applied to the screen. The device choice reads
 * checkedDevices, which BtDeviceChoiceListener fills, and replaces the rows of table_bt_devices
 * with the checked devices. The index order of checkedDevices must match activity.devices.
 */
package app.parking.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import parking.BluetoothDevice2;
import parking.ParkingHelper;
import app.dialog.UiUtils;
import prefs.PrefsNames;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.l0_2;

import il.cydetro.parking.AutoParkActivity;

public final class AutoParkDialogListener implements DialogInterface.OnClickListener {

    public final AutoParkActivity activity;
    public final int action; // 0: distance picker, 1: device picker

    public AutoParkDialogListener(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (action) {
        case 0:
            // which indexes both distanceLabels, shown in the dialog, and distanceValues, so the
            // two lists must be in the same order.
            activity.distanceIndex = which;
            final int distance = activity.distanceValues.get(which);
            final SharedPreferences prefs = activity.getSharedPreferences(PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE);
            // Analytics gets "always" for 0, "never" for Integer.MAX_VALUE and the number itself
            // otherwise.
            String value = "always";
            if (ParkingHelper.usesMetricUnits(activity.getBaseContext())) {
                prefs.edit().putInt("c", distance).apply();
                if (distance != 0) {
                    value = distance != Integer.MAX_VALUE ? String.valueOf(distance) : "never";
                }
                final l0_2 tracker = activity.analytics.a;
                tracker.b(new X_2(tracker, null, "auto_park_notif_when", value, false, 0));
            } else {
                int meters = distance;
                if (meters != Integer.MAX_VALUE) {
                    // Any value other than MAX_VALUE is scaled by 100/328 with integer division
                    // before it is saved and logged; for example, 500 becomes 50000 / 328 = 152.
                    meters = meters * 100 / 328; // stored scaled by 100/328
                }
                prefs.edit().putInt("c", meters).apply();
                if (meters != 0) {
                    value = meters != Integer.MAX_VALUE ? String.valueOf(meters) : "never";
                }
                final l0_2 tracker = activity.analytics.a;
                tracker.b(new X_2(tracker, null, "auto_park_notif_when", value, false, 0));
            }
            // The screen is updated with the unscaled list value and the unit flag, not with the
            // stored number.
            activity.selectDistance(activity.distanceValues.get(which), ParkingHelper.usesMetricUnits(activity));
            activity.updateStatusText();
            break;
        default:
            final SharedPreferences prefs2 = activity.getSharedPreferences(PrefsNames.getDefaultName(activity), Context.MODE_PRIVATE);
            // A user who is not new and lacks "ac" may keep only one device. If more than one is
            // checked, all but the first checked are cleared; for example, [true, false, true]
            // becomes [true, false, false]. The upgrade dialog with code 17 is then shown and
            // logged.
            if (!ParkingUiHelper.isNewUser()) {
                int checkedCount = 0;
                for (final boolean checked : activity.checkedDevices) {
                    if (checked) {
                        checkedCount++;
                    }
                }
                if (checkedCount > 1 && !prefs2.getBoolean("ac", false)) { // go back to single selection
                    boolean found = false;
                    for (int i = 0; i < activity.checkedDevices.length; i++) {
                        if (activity.checkedDevices[i]) {
                            if (found) {
                                activity.checkedDevices[i] = false;
                            }
                            found = true;
                        }
                    }
                    // Now show the premium dialog
                    ParkingUiHelper.showBulletListDialog(activity, 17);
                    UiUtils.logAnalyticsEvent(activity.analytics, "premium_upgrade_show",
                            "source", "multiple_bt_devices");
                }
            }
            // All saved rows are deleted first and the checked devices inserted again, so the
            // table ends up holding only the current checks. insert returns the new row id, or -1
            // on failure, and that value becomes device.id.
            activity.parkingStore.getWritableDatabase().execSQL("DELETE FROM table_bt_devices");
            for (int i = 0; i < activity.devices.size(); ++i) {
                if (activity.checkedDevices[i]) {
                    final BluetoothDevice2 device = activity.devices.get(i);
                    final SQLiteDatabase db = activity.parkingStore.getWritableDatabase();
                    final ContentValues values = new ContentValues();
                    values.put("name", device.name);
                    values.put("address", device.address);
                    device.id = (int) db.insert("table_bt_devices", null, values);
                }
            }
            // The logged count is the size of the whole device list, checked or not.
            final String numDevices = String.valueOf(activity.devices.size());
            final l0_2 tracker = activity.analytics.a;
            tracker.b(new X_2(tracker, null, "auto_park_num_bt_devices", numDevices, false, 0));
            activity.updateDevicesText();
            activity.updateStatusText();
        }
    }
}
