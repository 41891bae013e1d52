/*
 * Serves the zone editor in three roles. A map tap moves the zone to the tapped point and redraws
 * its circle. Completion of the location-updates removal clears requestingLocationUpdates. A
 * settings result re-applies the stored map style when the map type or hybrid mode key is among
 * the changed keys.
 */
package app.parking.helpers;

import android.content.Intent;
import android.view.HapticFeedbackConstants;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import parking.ParkingHelper;
import il.cydetro.parking.R;
import il.cydetro.parking.ZoneEditorActivity;

import java.util.ArrayList;

import static android.app.Activity.RESULT_OK;

public final class ZoneEditorResultHandler implements ActivityResultCallback, GoogleMap.OnMapClickListener, OnCompleteListener {

    public final ZoneEditorActivity activity;

    public ZoneEditorResultHandler(ZoneEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        ZoneEditorActivity activity = this.activity;
        // The tap point replaces the zone's location, or sets it the first time, and
        // drawZoneCircle shows the zone at that spot.
        activity.mapContainer.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS);
        activity.zone.location = latLng;
        activity.drawZoneCircle();
    }

    @Override
    public void onComplete(Task task) {
        // The task is not inspected, so the flag is cleared whether the removal succeeded or
        // failed.
        activity.requestingLocationUpdates = false;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int resultCode = result.w;
        Intent data = result.x;

        ZoneEditorActivity activity = this.activity;
        if (RESULT_OK == resultCode && null != data) {
            @SuppressWarnings("unchecked")
            ArrayList<String> changedPrefs = (ArrayList<String>) data.getSerializableExtra("changed_prefs_keys");
            if (changedPrefs != null) {
                for (String key : changedPrefs) {
                    // Both keys lead to the same call, so when both changed the stored style is
                    // applied twice.
                    if (key.equals(activity.getString(R.string.map_type_key))) {
                        ParkingHelper.applyStoredMode(activity.googleMap, activity);
                    } else if (key.equals(activity.getString(R.string.map_hybrid_mode_key))) {
                        ParkingHelper.applyStoredMode(activity.googleMap, activity);
                    }
                }
            }
        }
    }
}
