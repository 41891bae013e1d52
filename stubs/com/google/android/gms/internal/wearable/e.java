// Stand-in for the Play Services Wearable DataMap entry proto: field 1 key, field 2 value (d_2).
package com.google.android.gms.internal.wearable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class e extends B_2 {
    private String key = "";
    private d_2 value;

    public static A_2 l() {
        return new A_2(new e());
    }

    public static void o(e entry, String key) {
        entry.key = key;
    }

    public static void p(e entry, d_2 value) {
        entry.value = value;
    }

    public String n() {
        return key;
    }

    public d_2 m() {
        return value;
    }

    @Override
    public int d() {
        int n = lenSize(1, key.getBytes(StandardCharsets.UTF_8).length);
        return value == null ? n : n + lenSize(2, value.d());
    }

    @Override
    void w(t_2 out) throws IOException {
        out.bytes(1, key.getBytes(StandardCharsets.UTF_8));
        if (value != null) out.message(2, value);
    }

    static e read(In in) throws H_2 {
        e r = new e();
        while (in.more()) {
            // Unknown fields are dropped here, whereas protobuf-lite keeps them for
            // reserialization.
            int tag = (int) in.var();
            if (tag == (1 << 3 | 2)) r.key = in.str();
            else if (tag == (2 << 3 | 2)) r.value = d_2.read(in.sub());
            else in.skip(tag & 7);
        }
        return r;
    }
}
