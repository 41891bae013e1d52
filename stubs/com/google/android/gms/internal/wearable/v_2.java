// Stand-in for the Play Services Wearable protobuf ExtensionRegistryLite (a token).
package com.google.android.gms.internal.wearable;

public final class v_2 {
    public static final v_2 a = new v_2();
}
