// Stand-in for the Play Services ResolvableApiException: the resolution is an activity intent started for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    public final Intent resolution;

    public ResolvableApiException(Intent resolution) {
        super("6: RESOLUTION_REQUIRED");
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // This stub starts a plain Intent; Play Services sends the status's PendingIntent with
        // startIntentSenderForResult.
        activity.startActivityForResult(resolution, requestCode);
    }
}
