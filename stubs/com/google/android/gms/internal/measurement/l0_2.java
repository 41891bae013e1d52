// Stand-in for the Firebase Analytics measurement client (obfuscated): keeps logged events and user properties in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class l0_2 {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    /** Runs a queued measurement operation. */
    public void b(X_2 operation) {
        operation.run();
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    public synchronized void setUserProperty(String name, Object value) {
        userProperties.put(name, value);
    }
}
