/*
 * One class serves as both listeners of a Task; the SDK calls onSuccess or onFailure depending on
 * the outcome.
 */
package callbacks;

import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** Outcome listeners of the wear data put: kind 6 success, kind 7 failure. Both only log. */
public final class TaskCallback implements OnSuccessListener, OnFailureListener {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("ParkingHelper", "last parking sent to wearable");
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is passed to Log.w so that its stack trace appears in the log.
        Log.w("ParkingHelper", "sending last parking to wearable failed", e);
    }
}
