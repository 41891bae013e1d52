package app.parking.helpers;

import il.cydetro.parking.AutoParkService;

import x2.c_2;
import x2.o_2;

/**
 * Completion listener for AutoParkService: clears the updates flag and, for kinds other
 * than 0, calls startLocationUpdates.
 */
public final class ServiceStopTask implements c_2 {

    public final int kind;
    public final AutoParkService service;

    /**
     * Any kind other than 0 also restarts location updates after the flag is cleared.
     */
    public ServiceStopTask(AutoParkService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void d(o_2 task) {
        switch (kind) {
            case 0:
                service.updatesRunning = false;
                break;
            default:
                // The flag is cleared before startLocationUpdates, so it is already false when
                // updates restart.
                service.updatesRunning = false;
                service.startLocationUpdates();
                break;
        }
    }
}
