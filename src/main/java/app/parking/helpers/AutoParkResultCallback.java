/*
 * Receives results for the auto-park screen, with the kind chosen by action. Action 0 is the
 * result of adding a zone, 1 of editing one, and any other value a permission request. Zone
 * results bring the ParkingSpot back as the "zone" extra. It is written to
 * table_no_auto_park_confirm_zones and to activity.zones together, and then the spinner is
 * rebuilt. A result whose w is not RESULT_OK, or that has no data or no zone, is ignored.
 */
package app.parking.helpers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.AlertDialogFragment;
import il.cydetro.parking.AutoParkActivity;
import il.cydetro.parking.R;

public final class AutoParkResultCallback implements ActivityResultCallback {

    public final AutoParkActivity activity;
    public final int action; // 0: add zone, 1: edit zone, other: permission result

    public AutoParkResultCallback(final AutoParkActivity parentActivity, final int inputAction) {
        action = inputAction;
        activity = parentActivity;
    }

    @Override
    public void onActivityResult(final Object obj) {
        switch (action) {
        case 0: {
            // Add zone
            final ActivityResult result = (ActivityResult) obj;
            if (result.w == Activity.RESULT_OK) {
                Intent data = result.x;
                if (data != null) {
                    final ParkingSpot zone = data.getParcelableExtra("zone");
                    if (zone != null) {
                        final SQLiteDatabase db = activity.parkingStore.getWritableDatabase();
                        final ContentValues values = new ContentValues();
                        ParkingDatabase.putZoneValues(values, zone);
                        // insert returns the new row id, or -1 on failure, and it is kept in
                        // zone.id so that later edits and deletes can match the row.
                        zone.id = (int) db.insert("table_no_auto_park_confirm_zones", null, values);
                        activity.zones.add(zone);
                        activity.populateZoneSpinner();
                        // The new zone is appended last, so the last spinner entry is selected.
                        activity.zoneSpinner.setSelection(activity.zoneSpinner.getCount() - 1);
                    }
                }
            }
            break;
        }
        case 1: {
            // Edit zone
            final ActivityResult result = (ActivityResult) obj;
            if (result.w == Activity.RESULT_OK) {
                Intent data = result.x;
                if (data != null) {
                    final ParkingSpot zone = data.getParcelableExtra("zone");
                    if (zone != null) {
                        // savedIndex was set when the editor was opened. A value of -1 or an index
                        // past the end of the list drops the result.
                        if (activity.savedIndex != -1 && activity.savedIndex < activity.zones.size()) {
                            // An id of -1 skips the database update, but the list is still
                            // changed.
                            if (zone.id != -1) {
                                final SQLiteDatabase db = activity.parkingStore.getWritableDatabase();
                                final ContentValues values = new ContentValues();
                                ParkingDatabase.putZoneValues(values, zone);
                                db.update("table_no_auto_park_confirm_zones", values, "id=" + zone.id, null);
                            }
                            activity.zones.set(activity.savedIndex, zone);
                            activity.populateZoneSpinner();
                            // Spinner position of the zone: zones without a label before it are not listed.
                            int position = 0;
                            // Example: savedIndex 3, with labels "A", null and "B" at indexes 0 to
                            // 2, gives position 2.
                            for (int i = 0; i < activity.savedIndex; i++) if (activity.zones.get(i).label != null) position++;
                            activity.zoneSpinner.setSelection(position);
                        }
                    }
                }
            }
            break;
        }
        default:
            // Permission request result
            final Boolean isGranted = (Boolean) obj;
            // Permissions are checked again instead of relying on isGranted alone. If all are
            // held, auto park is turned on with a third argument of true. If this request was
            // granted while others are still missing, requestPermissions asks again. A refusal
            // shows the ask-again dialog with code 24, and a null result does nothing.
            if (AutoParkActivity.hasRequiredPermissions(activity)) { // required permissions already granted
                activity.setAutoParkState(true, true, true);
            } else if (isGranted != null) {
                if (isGranted) {
                    activity.requestPermissions();
                } else {
                    AlertDialogFragment.newInstance(null,
                            activity.getString(R.string.enable_location_services_request_again),
                            activity.getString(R.string.enable), activity.getString(R.string.no_thanks),
                            null, 0, false, 24).show(activity.getSupportFragmentManager(), "AlertDialog");
                }
            }
        }
    }
}
