/*
 * Completes a location-update task for AutoParkService. It always clears the service's
 * updatesRunning flag, and for any kind other than 0 it then starts location updates again.
 */
package app.parking.helpers;

import il.cydetro.parking.AutoParkService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for AutoParkService: clears the updates flag and, for kinds other
 * than 0, calls startLocationUpdates.
 */
public final class ServiceStopTask implements OnCompleteListener {

    public final int kind;
    public final AutoParkService service;

    public ServiceStopTask(AutoParkService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    /**
     * Runs whether the task succeeded or failed, since the task's result is never checked.
     */
    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                service.updatesRunning = false;
                break;
            default:
                // The flag is cleared before the restart call, so startLocationUpdates runs with
                // updatesRunning false.
                service.updatesRunning = false;
                service.startLocationUpdates();
                break;
        }
    }
}
