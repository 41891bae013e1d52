/*
 * Dispatches lifecycle events to a LastParkingFragment, calling its onCreated when the owner
 * reaches ON_CREATE and ignoring every other event.
 */
package il.cydetro.parking;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LastParkingFragment_LifecycleAdapter implements GeneratedAdapter {
    public final LastParkingFragment fragment;

    public LastParkingFragment_LifecycleAdapter(LastParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Nothing is bound to ON_ANY, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Without a logger the call always runs; otherwise approveCall decides whether it
            // runs.
            if (!hasLogger || logger.approveCall("onCreated", 1)) {
                fragment.onCreated();
            }
        }
    }
}
