// Stand-in for the Play Services BasePendingResult: an api call that runs once (doExecute) and reports its result to its listeners.
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult {
    public static final ThreadLocal<Boolean> l = ThreadLocal.withInitial(() -> Boolean.FALSE);
    public boolean k;
    private boolean done;
    private Object result;
    private final List<T1.n_2> listeners = new ArrayList<>();

    /** Runs the call against the api; implementations end with setResult. */
    public abstract void doExecute(Object api);

    public void setResult(Object value) {
        List<T1.n_2> pending;
        synchronized (this) {
            // A second setResult replaces the result in this stub; Play Services throws
            // IllegalStateException once results are set.
            done = true;
            result = value;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (T1.n_2 listener : pending) listener.a(value);
    }

    /** addStatusListener */
    public void K(T1.n_2 listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.a(result);
    }
}
