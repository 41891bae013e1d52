// Stand-in for the Play Services Wearable class: API is Wearable.API (a token).
package com.google.android.gms.wearable;

public final class Wearable {
    public static final Wearable API = new Wearable();

    /** Wearable.WearableOptions: b = the default options (a token). */
    public static final class WearableOptions {
        public static final WearableOptions b = new WearableOptions();
    }
}
