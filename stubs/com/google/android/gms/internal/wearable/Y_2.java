// Stand-in for the Play Services Wearable protobuf Schema: writes a message to a writer.
package com.google.android.gms.internal.wearable;

import java.io.IOException;

public final class Y_2 {
    static final Y_2 INSTANCE = new Y_2();

    public void e(Object message, L_2 writer) throws IOException {
        ((B_2) message).w(writer.a);
    }
}
