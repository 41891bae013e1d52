/*
 * Handles the buttons of the parking screen, one listener per mode, and each mode gives
 * keyboard-press haptic feedback first. Mode 0 opens a timer or date picker, 1 a name editor and 2
 * the camera; 3 to 5 move or restyle the map, 6 cancels and any other mode approves. The dialogs
 * get their settings in a Bundle passed through e0 and use request codes 3 and 11. Cancel and
 * approve each delete their own list of pending files from the activity before finishing, and
 * approve first saves the parking for some request codes.
 */
package app.parking.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;
import app.dialog.DatePickerDialogFragment;
import app.dialog.EditTextDialogFragment;
import app.dialog.NumberPickerDialogFragment;
import parking.ParkingHelper;
import androidx.core.app.ActivityCompat;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public final class ParkClickListener implements View.OnClickListener {

    public final int mode;
    public final ParkActivity activity;

    public ParkClickListener(ParkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ParkActivity activity = this.activity;
        switch (mode) {
            case 0:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // The hour/minute timer picker opens only while timerText still equals the
                // spin_text string; otherwise a date picker opens.
                if (activity.timerText.equals(activity.getString(R.string.spin_text))) {
                    String title = activity.getString(R.string.timer_title);
                    String posStr = activity.getString(R.string.ok);
                    String negStr = activity.getString(R.string.cancel);
                    NumberPickerDialogFragment dialogFragment = new NumberPickerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title); // can be null
                    bundle.putBoolean("IS_WEAR", false);
                    bundle.putString("POS_STR", posStr);
                    bundle.putString("NEG_STR", negStr);
                    // Hours run 0 to 23 and minutes 0 to 59 in steps of 5, so the picker starts at
                    // 1 hour 30 minutes.
                    bundle.putInt("MIN_VAL1", 0);
                    bundle.putInt("MAX_VAL1", 23);
                    bundle.putInt("STEP_VAL1", 1);
                    bundle.putInt("INIT_VAL1", 1);
                    bundle.putInt("MIN_VAL2", 0);
                    bundle.putInt("MAX_VAL2", 59);
                    bundle.putInt("INIT_VAL2", 30);
                    bundle.putInt("STEP_VAL2", 5);
                    // The date picker below uses request code 3 as well, so both pickers share one
                    // code.
                    bundle.putInt("REQ_CODE", 3);
                    dialogFragment.e0(bundle);
                    dialogFragment.show(activity.getSupportFragmentManager(), "NumberPicker");
                } else {
                    // start from the saved parking time plus its timer
                    if (activity.parking != null && (activity.parking.durationMinutes > 0)) {
                        // The date picker then opens on the day the timer ends. For example,
                        // parking at 23:00 with a 120 minute timer moves the calendar to 01:00 the
                        // next day. Without a parking, or with a zero timer, the calendar keeps
                        // its current value.
                        activity.calendar.setTime(activity.parking.time);
                        activity.calendar.add(Calendar.MINUTE, activity.parking.durationMinutes);
                    }

                    String posStr = activity.getString(R.string.ok);
                    String negStr = activity.getString(R.string.cancel);
                    int year = activity.calendar.get(Calendar.YEAR);
                    // Calendar months are zero-based, so January is passed as 0.
                    int month = activity.calendar.get(Calendar.MONTH);
                    int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
                    int firstDayOfWeek = activity.calendar.getFirstDayOfWeek();

                    DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", null); // can be null
                    bundle.putBoolean("IS_WEAR", false);
                    bundle.putString("POS_STR", posStr);
                    bundle.putString("NEG_STR", negStr);
                    bundle.putInt("YEAR", year);
                    bundle.putInt("MONTH", month);
                    bundle.putInt("DAY", day);
                    bundle.putInt("FIRST_DAY_OF_WEEK", firstDayOfWeek);
                    bundle.putInt("REQ_CODE", 3);
                    dialogFragment.e0(bundle);
                    dialogFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                }
                break;

            case 1:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // An existing parking prefills the editor with its textNote; otherwise the editor
                // starts empty. Request code 11 goes with the name result.
                EditTextDialogFragment dialogFragment = activity.parking == null ?
                        EditTextDialogFragment.newInstance(activity.getString(R.string.save_car_name),
                                null, activity.getString(R.string.ok), activity.getString(R.string.cancel), 11) :
                        EditTextDialogFragment.newInstance(activity.getString(R.string.save_car_name),
                                activity.parking.textNote, activity.getString(R.string.ok), activity.getString(R.string.cancel), 11);
                dialogFragment.show(activity.getSupportFragmentManager(), "Name");
                break;

            case 2:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // A device without any camera gets a toast and no photo attempt.
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    // before Android 9 the photo file needs the storage permission
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // takePhoto is not called on this path; the permission request goes out
                        // under code 11.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    } else {
                        activity.takePhoto();
                    }
                } else {
                    ParkingHelper.showToast(activity, activity.getString(R.string.no_activity_available));
                }
                break;

            case 3:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // The list holds zero, one or two points (the parking spot and the last known
                // position), and with none the camera is not moved.
                ArrayList<LatLng> points = new ArrayList<>();
                if (activity.parking != null && (activity.parking.location != null)) {
                    points.add(activity.parking.location);
                }
                if (activity.lastLatLng != null) {
                    points.add(activity.lastLatLng);
                }
                if (!points.isEmpty()) {
                    ParkingHelper.moveCameraToPoints(activity.map, points, true);
                }
                break;

            case 4:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                if (activity.parking != null && (activity.parking.location != null)) {
                    // Centres on the parking spot at zoom 17; nothing happens when no location is
                    // set.
                    ParkingHelper.moveCamera(activity.map, activity.parking.location, 17, true);
                }
                break;

            case 5:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                ParkingHelper.cycleMapType(activity.map, activity);
                break;

            case 6:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                String filePath;
                // The files collected for the cancel case are deleted. The false return of delete
                // is ignored, so a file that cannot be removed is left in place without notice.
                for (int i = 0; i < activity.filesToDeleteCancel.size(); i++) {
                    filePath = activity.filesToDeleteCancel.get(i);
                    (new File(filePath)).delete();
                }
                activity.filesToDeleteCancel.clear();
                activity.finish();
                break;

            default:
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
                // Approving without a parking only shows a toast and keeps the screen open.
                if (activity.parking == null) {
                    ParkingHelper.showToast(activity, activity.getString(R.string.place_marker));
                } else {
                    int requestCode = activity.reqCode;
                    // Only request codes 1, 6, 8 and 15 save here; with any other code this
                    // listener closes the screen without saving.
                    if (requestCode == 1 || (requestCode == 8) ||
                            (requestCode == 15) || requestCode == 6) {
                        ParkActivity.saveParking(activity, activity.database, activity.parking, null,
                                activity.getString(R.string.parking_saved), true, true, true, false);
                    }

                    // The approve list is deleted here instead of the cancel list, so which files
                    // remain depends on whether the user approved or cancelled.
                    for (int i = 0; i < activity.filesToDeleteApprove.size(); i++) {
                        filePath = activity.filesToDeleteApprove.get(i);
                        (new File(filePath)).delete();
                    }
                    activity.filesToDeleteApprove.clear();
                    activity.finish();
                }
                break;
        }
    }
}
