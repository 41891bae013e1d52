/*
 * Runs a job picked by kind against a target whose type depends on that kind, for posting to a
 * handler or a view.
 */
package runnables;

import il.cydetro.parking.AutoParkService;
import il.cydetro.parking.HelpActivity;

/** App tasks posted to a handler or view; kind selects the job. */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                // Auto-park timeout: stop the updates and let the user confirm whatever fix there is.
                AutoParkService service = (AutoParkService) target;
                // Updates stop first, so no further fix arrives after the spot has been reported
                // with lastLocation.
                service.stopLocationUpdates();
                AutoParkService.notifyParked(service.getBaseContext(), service.firebaseAnalytics,
                        service.mainHandler, service.lastLocation, true);
                // The service ends only after notifyParked has used its context and handler.
                service.stopSelf();
                break;
            }
            case 20:
                // First help tip.
                ((HelpActivity) target).showTip();
                break;
            // Unknown kinds do nothing.
            default:
                break;
        }
    }
}
