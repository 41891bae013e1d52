// Stand-in for the Play Services Wearable protobuf schema registry (Protobuf.getInstance()).
package com.google.android.gms.internal.wearable;

public final class V_2 {
    public static final V_2 c = new V_2();

    public Y_2 a(Class<?> messageClass) {
        return Y_2.INSTANCE;
    }
}
