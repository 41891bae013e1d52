/*
 * Reacts to the location permission answer for LastParkingFragment, reading the fragment's host
 * activity and map anew each time a result arrives.
 */
package callbacks;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import app.dialog.AlertDialogFragment;
import g.l_2;
import il.cydetro.parking.LastParkingFragment;
import il.cydetro.parking.R;

/**
 * Result of the location permission request. Granted: the my-location layer (once the map is
 * ready) and location tracking start. Denied with "don't ask again": dialog 24 offers the app
 * settings, as ZoneEditorActivity does.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final LastParkingFragment fragment;

    public PermissionResultCallback(LastParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        l_2 activity = fragment.w();
        // The result is the Boolean granted flag; comparing with Boolean.TRUE treats a null result
        // as a denial.
        if (Boolean.TRUE.equals(result)) {
            // The map may not exist yet; then f() is skipped and only tracking starts.
            if (fragment.map != null) {
                fragment.map.f();
            }
            fragment.startLocationTracking();
        } else if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            AlertDialogFragment.newInstance(null,
                    activity.getString(R.string.DIALOG_MESSAGE_LOCATION_PERMISSION_DENIED_DONT_ASK_AGAIN),
                    activity.getString(R.string.DIALOG_BUTTON_ENABLE_LOCATION_SETTINGS),
                    activity.getString(R.string.DIALOG_BUTTON_CONTINUE_DISABLED),
                    null, 0, false, 24).show(activity.getSupportFragmentManager(), "AlertDialog");
        }
    }
}
