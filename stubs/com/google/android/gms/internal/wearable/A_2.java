// Stand-in for the Play Services Wearable protobuf message builder: d() prepares the message
// (copy-on-write in the library), x is the message being built, b() returns it.
package com.google.android.gms.internal.wearable;

public final class A_2 {
    public final B_2 x;

    A_2(B_2 message) {
        x = message;
    }

    public void d() {
    }

    public B_2 b() {
        return x;
    }
}
