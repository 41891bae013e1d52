// Stand-in for the Play Services GoogleApi: F is the api manager; d runs a task api call.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import x2.o_2;

public class GoogleApi {
    public final Context context;
    public final GoogleApiManager F = GoogleApiManager.a();

    public GoogleApi(Context context, Object host, Object api, Object options, Settings settings) {
        this.context = context;
    }

    /** doRead: runs the call's remote call against this client. */
    public o_2 d(int kind, TaskApiCall.Builder call) {
        // Runs the call at once on the caller's thread; Play Services dispatches it through
        // GoogleApiManager instead.
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        call.remoteCall.a(this, source);
        return source.a;
    }

    /** GoogleApi.Settings: DEFAULT_SETTINGS is the default. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
