package callbacks;

import androidx.activity.result.ActivityResultCallback;

import il.cydetro.parking.LastParkingFragment;

/** Result of the location permission request: when granted, location tracking starts. */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final LastParkingFragment fragment;

    public PermissionResultCallback(LastParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        if (Boolean.TRUE.equals(result)) {
            fragment.startLocationTracking();
        }
    }
}
