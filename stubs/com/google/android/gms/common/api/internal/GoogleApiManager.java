// Stand-in for the Play Services GoogleApiManager (obfuscated): E counts calls, J runs queued api calls (message 4) on the main looper.
package com.google.android.gms.common.api.internal;

import T1.z_2;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class GoogleApiManager {
    private static GoogleApiManager instance;
    public final AtomicInteger E = new AtomicInteger();
    public final Handler J = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 4) {
            z_2 call = (z_2) msg.obj;
            call.a.a(call.c);
            return true;
        }
        return false;
    });

    public static synchronized GoogleApiManager a() {
        if (instance == null) instance = new GoogleApiManager();
        return instance;
    }
}
