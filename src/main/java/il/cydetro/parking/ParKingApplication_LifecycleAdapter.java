/*
 * Maps the observed owner's lifecycle events onto a ParKingApplication: ON_CREATE calls
 * onAppLaunch, ON_START calls onMoveToForeground and ON_STOP calls onMoveToBackground, with all
 * other events ignored. An optional MethodCallsLogger can veto each call before it is made.
 */
package il.cydetro.parking;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ParKingApplication_LifecycleAdapter implements GeneratedAdapter {
    public final ParKingApplication application;

    public ParKingApplication_LifecycleAdapter(ParKingApplication application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to ON_ANY, so that pass returns without action.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // A null logger lets each mapped call through; a logger's approveCall can refuse it.
            if (!hasLogger || logger.approveCall("onAppLaunch", 1)) {
                application.onAppLaunch();
            }
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                application.onMoveToForeground();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                application.onMoveToBackground();
            }
        }
    }
}
