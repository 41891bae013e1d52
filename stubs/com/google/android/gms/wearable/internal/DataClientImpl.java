// Stand-in for the Play Services Wearable DataClientImpl (context, activity, Wearable.API,
// options, settings), also as made by Wearable.getDataClient(context, settings).
package com.google.android.gms.wearable.internal;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.wearable.Wearable;

public class DataClientImpl extends com.google.android.gms.wearable.DataClient {
    public DataClientImpl(Context context, Activity activity, Wearable api, Wearable.WearableOptions options, GoogleApi.Settings settings) {
        // Only the context is passed on; the activity, api, options and settings are ignored in
        // this stub.
        super(context);
    }

    public DataClientImpl(Context context, GoogleApi.Settings settings) {
        super(context);
    }
}
