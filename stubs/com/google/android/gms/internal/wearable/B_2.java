// Stand-in for the Play Services Wearable protobuf MessageLite: a message that sizes and writes
// itself in protobuf wire format (fields: varint 0, fixed64 1, length-delimited 2).
package com.google.android.gms.internal.wearable;

import java.io.IOException;

public abstract class B_2 {
    /** Serialized size in bytes. */
    public abstract int d();

    abstract void w(t_2 out) throws IOException;

    static int varSize(long v) {
        int n = 1;
        while ((v & ~0x7FL) != 0) { v >>>= 7; n++; }
        return n;
    }

    static int lenSize(int field, int len) {
        return varSize(field << 3 | 2) + varSize(len) + len;
    }

    /** Reads varints, fixed64 and length-delimited bytes from a buffer. */
    static final class In {
        final byte[] b; int p; final int end;
        In(byte[] b, int p, int end) { this.b = b; this.p = p; this.end = end; }
        boolean more() { return p < end; }
        long var() throws H_2 {
            long r = 0;
            for (int s = 0; s < 64; s += 7) {
                if (p >= end) throw new H_2("Truncated message.");
                byte x = b[p++];
                r |= (long) (x & 0x7F) << s;
                if ((x & 0x80) == 0) return r;
            }
            throw new H_2("Malformed varint.");
        }
        long fixed64() throws H_2 {
            if (end - p < 8) throw new H_2("Truncated message.");
            long r = 0;
            for (int i = 0; i < 8; i++) r |= (long) (b[p++] & 0xFF) << (8 * i);
            return r;
        }
        In sub() throws H_2 {
            int len = (int) var();
            if (len < 0 || end - p < len) throw new H_2("Truncated message.");
            In r = new In(b, p, p + len);
            p += len;
            return r;
        }
        String str() throws H_2 {
            In s = sub();
            return new String(b, s.p, s.end - s.p, java.nio.charset.StandardCharsets.UTF_8);
        }
        void skip(int wire) throws H_2 {
            // Wire types 3 to 5 throw here, whereas protobuf skips groups and fixed32 fields.
            if (wire == 0) var(); else if (wire == 1) fixed64(); else if (wire == 2) sub();
            else throw new H_2("Unknown wire type " + wire);
        }
    }
}
