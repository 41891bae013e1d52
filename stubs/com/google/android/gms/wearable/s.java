// Stand-in for the Play Services Wearable class: a(context) is Wearable.getDataClient(context).
package com.google.android.gms.wearable;

import android.content.Context;

import wearable.n_2;

public final class s {
    public static n_2 a(Context context) {
        return new n_2(context);
    }
}
