// Stand-in for the Play Services Wearable protobuf InvalidProtocolBufferException.
package com.google.android.gms.internal.wearable;

import java.io.IOException;

public class H_2 extends IOException {
    public H_2(String message) {
        super(message);
    }
}
