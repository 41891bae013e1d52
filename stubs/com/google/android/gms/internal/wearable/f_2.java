// Stand-in for the Play Services Wearable DataMap proto: repeated field 1 entries (e).
package com.google.android.gms.internal.wearable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class f_2 extends B_2 {
    private List<e> entries = new ArrayList<>();

    public static A_2 l() {
        return new A_2(new f_2());
    }

    public static void o(f_2 map, List entries) {
        map.entries = new ArrayList<e>(entries);
    }

    public List<e> n() {
        return entries;
    }

    /** Parses bytes written by this class. */
    public static f_2 m(byte[] data, v_2 registry) throws H_2 {
        f_2 r = new f_2();
        In in = new In(data, 0, data.length);
        while (in.more()) {
            // Unknown fields are discarded here; protobuf-lite keeps them and writes them back
            // out.
            int tag = (int) in.var();
            if (tag == (1 << 3 | 2)) r.entries.add(e.read(in.sub()));
            else in.skip(tag & 7);
        }
        return r;
    }

    @Override
    public int d() {
        int n = 0;
        for (e x : entries) n += lenSize(1, x.d());
        return n;
    }

    @Override
    void w(t_2 out) throws IOException {
        for (e x : entries) out.message(1, x);
    }
}
