/*
 * Turns a failed location-settings check into the system dialog that lets the user change the
 * setting.
 */
package listeners;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/** Failure of the location-settings check: asks the user to turn location on (result comes back as requestCode). */
public final class LocationSettingsFailureListener implements OnFailureListener {
    public final Activity activity;
    public final int requestCode;

    public LocationSettingsFailureListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure(Exception e) {
        // Only a resolvable failure can show a dialog; any other exception is dropped without
        // notice.
        if (e instanceof ResolvableApiException) {
            // A failure to launch the dialog is swallowed, and then no result for requestCode
            // comes back.
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
