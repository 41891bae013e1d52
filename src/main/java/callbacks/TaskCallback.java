package callbacks;

import android.util.Log;

/** Outcome listeners of the wear data put: kind 6 success, kind 7 failure. Both only log. */
public final class TaskCallback implements x2.e, x2.d_2 {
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
        Log.w("ParkingHelper", "sending last parking to wearable failed", e);
    }
}
