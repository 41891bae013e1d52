// Stand-in for the Play Services Preconditions: b checks for the main thread.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class s {
    public static void b(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) throw new IllegalStateException(message);
    }
}
