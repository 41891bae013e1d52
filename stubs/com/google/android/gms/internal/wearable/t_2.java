// Stand-in for the Play Services Wearable protobuf CodedOutputStream over a fixed byte array;
// D is the write position, so size - D is the space left.
package com.google.android.gms.internal.wearable;

import java.io.IOException;

public final class t_2 {
    public L_2 A;
    public int D;
    private final byte[] buf;
    private final int limit;

    public t_2(int size, byte[] bytes) {
        buf = bytes;
        limit = size;
    }

    void raw(int b) throws IOException {
        if (D >= limit) throw new IOException("CodedOutputStream out of space");
        buf[D++] = (byte) b;
    }

    void var(long v) throws IOException {
        while ((v & ~0x7FL) != 0) { raw((int) (v & 0x7F) | 0x80); v >>>= 7; }
        raw((int) v);
    }

    void tag(int field, int wire) throws IOException {
        var(field << 3 | wire);
    }

    void fixed64(int field, long v) throws IOException {
        tag(field, 1);
        for (int i = 0; i < 8; i++) raw((int) (v >>> (8 * i)) & 0xFF);
    }

    void bytes(int field, byte[] b) throws IOException {
        tag(field, 2);
        var(b.length);
        for (byte x : b) raw(x);
    }

    void message(int field, B_2 m) throws IOException {
        tag(field, 2);
        var(m.d());
        m.w(this);
    }
}
