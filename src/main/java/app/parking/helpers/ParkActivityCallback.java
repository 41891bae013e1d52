/*
 * Implements the parking activity's map-click, task-completion and activity-result callbacks by
 * changing that activity's fields directly. Map clicks create or move the activity's parking, but
 * only while the activity's own request code is one of four parking modes. A finished location
 * task clears the activity's requesting-updates flag. Activity results branch on the requestCode
 * fixed at construction. Code 2 adopts tempImagePath as the parking photo and queues old or new
 * photo files, while any other code re-applies changed preferences.
 */
package app.parking.helpers;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import callbacks.CompletionListener;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;
import parking.ParkingHelper;
import parking.ParkingRecord;
import app.dialog.UiUtils;

import java.util.ArrayList;
import java.util.Date;

/** Map click, completion and activity-result callbacks of {@link ParkActivity}. */
public final class ParkActivityCallback implements GoogleMap.OnMapClickListener, CompletionListener, ActivityResultCallback {

    /**
     * Every callback reads and writes fields of this activity, so the callback holds no parking
     * state of its own.
     */
    public final ParkActivity activity;

    /** 2 handles a taken photo, any other value changed settings. */
    public final int requestCode;

    /**
     * The request code is fixed for the instance, so each instance handles only one kind of
     * activity result.
     */
    public ParkActivityCallback(ParkActivity parkActivity, int reqCode) {
        requestCode = reqCode;
        activity = parkActivity;
    }

    //---------------------------------------------------------------------------------------------

    /** Moves the parking to a clicked map position while the activity is in a parking mode. */
    @Override
    public void onMapClick(LatLng latLng) {
        // Only request codes 1, 15, 6 and 8 allow moving the parking; clicks are ignored in
        // other modes.
        switch (activity.reqCode) {
            case 1:
            case 15:
            case 6:
            case 8:
                // A keyboard-tap haptic confirms the click before the parking changes.
                activity.mapContainer.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                // With no parking yet, a click creates one stamped with the current time at the
                // clicked position.
                if (activity.parking == null) {
                    // New parking at the clicked position.
                    activity.parking = new ParkingRecord(new Date(System.currentTimeMillis()), latLng);
                } else {
                    // Moving an existing parking keeps its other fields and changes only the
                    // location and the address.
                    activity.parking.location = latLng;
                    // Clear the address of the old position.
                    activity.parking.description = null;
                }
                // The marker is redrawn after both branches, so the map shows the new position
                // immediately.
                activity.updateParkingMarker();
                break;

            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void onComplete(Task result) {
        // The task result is not inspected, so success and failure both clear the flag.
        activity.requestingLocationUpdates = false;
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(Object object) {
        // The cast assumes the launcher delivers an ActivityResult, and any other object throws
        // ClassCastException.
        final ActivityResult result = (ActivityResult) object;
        switch (requestCode) {
            case 2:
                // A cancelled or failed capture leaves the parking and tempImagePath unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (activity.parking != null) {
                        String imagePath = activity.parking.photoPath;
                        // The photo being replaced goes on filesToDeleteApprove and the new one on
                        // filesToDeleteCancel. Both are queued only when their path contains
                        // "ParKingPhoto_", and other paths are never queued.
                        if (imagePath != null && imagePath.contains("ParKingPhoto_")) {
                            activity.filesToDeleteApprove.add(imagePath);
                        }
                    }
                    if (activity.tempImagePath != null && activity.tempImagePath.contains("ParKingPhoto_")) {
                        activity.filesToDeleteCancel.add(activity.tempImagePath);
                    }
                    // Without a parking, a new record is created from the current time and the new
                    // photo path alone.
                    if (activity.parking == null) {
                        activity.parking = new ParkingRecord(
                                new Date(System.currentTimeMillis()),
                                activity.tempImagePath, null);
                        UiUtils.fadeInBitmap(activity, activity.photoIcon,
                                R.drawable.ic_photo_green_24dp);
                    } else {
                        // The icon fades to green only when the parking had no photo before, so
                        // replacing a photo does not replay the fade.
                        if (activity.parking.photoPath == null) {
                            UiUtils.fadeInBitmap(activity, activity.photoIcon,
                                    R.drawable.ic_photo_green_24dp);
                        }
                        activity.parking.photoPath = activity.tempImagePath;
                    }
                    // Clearing the temporary path keeps a later result from adopting the same file
                    // again.
                    activity.tempImagePath = null;
                }
                break;

            default:
                // Settings results change nothing unless they are RESULT_OK and carry data.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    ArrayList<String> changedKeyList =
                            (ArrayList<String>) result.getData().getSerializableExtra("changed_prefs_keys");
                    if (changedKeyList != null) {
                        for (String key : changedKeyList) {
                            // "ae" reloads the marker icon and redraws the marker. The theme and
                            // map-type keys both re-apply the stored map mode. A key listed twice
                            // triggers its action twice.
                            if (key.equals("ae")) {
                                activity.markerIconResId = ParkingHelper.getIconResId(activity);
                                activity.updateParkingMarker();
                            } else if (key.equals(activity.getString(R.string.prefs_ui_theme_key))) {
                                ParkingHelper.applyStoredMode(activity.map, activity);
                            } else if (key.equals(activity.getString(R.string.prefs_map_type_key))) {
                                ParkingHelper.applyStoredMode(activity.map, activity);
                            }
                        }
                    }
                }
                break;
        }
    }

    //---------------------------------------------------------------------------------------------

}
