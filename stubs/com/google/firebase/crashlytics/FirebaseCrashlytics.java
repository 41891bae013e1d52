// Stand-in for Firebase Crashlytics: exceptions and log lines go to logcat and are kept in memory.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import crashcore.ReporterCore;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    public final ReporterCore core = new ReporterCore();
    public final List<Throwable> recordedExceptions = new ArrayList<>();
    public boolean configured;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    /** Debug builds set the reporter up for testing. */
    public void configure() {
        configured = true;
    }

    public synchronized void recordException(Throwable throwable) {
        // Nothing is reported as a non-fatal, and null is stored too, where the real method
        // ignores it.
        recordedExceptions.add(throwable);
        Log.w("Crashlytics", "recordException", throwable);
    }
}
