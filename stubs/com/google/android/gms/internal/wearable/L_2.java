// Stand-in for the Play Services Wearable protobuf CodedOutputStreamWriter over a t_2 stream.
package com.google.android.gms.internal.wearable;

public final class L_2 {
    final t_2 a;

    public L_2(t_2 output) {
        a = output;
        output.A = this;
    }
}
