// Stand-in for the Play Services Wearable DataMap item proto: a typed value (field 1 = type,
// then field 2 bytes, 3 varint or 4 fixed64 by type).
package com.google.android.gms.internal.wearable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class d_2 extends B_2 {
    public final Object value;
    private final int type;

    /** value: null, String, Long, Integer, Double, Float, Boolean or byte[]. */
    public d_2(Object value) {
        this.value = value;
        if (value == null) type = 0;
        else if (value instanceof String) type = 1;
        else if (value instanceof Long) type = 2;
        else if (value instanceof Integer) type = 3;
        else if (value instanceof Double) type = 4;
        else if (value instanceof Float) type = 5;
        else if (value instanceof Boolean) type = 6;
        else if (value instanceof byte[]) type = 7;
        else throw new IllegalArgumentException("Unexpected value type: " + value.getClass());
    }

    private byte[] bytes() {
        return type == 1 ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
    }

    private long bits() {
        switch (type) {
            case 2: return (Long) value;
            case 3: return (Integer) value;
            case 4: return Double.doubleToRawLongBits((Double) value);
            case 5: return Double.doubleToRawLongBits((Float) value);
            default: return (Boolean) value ? 1 : 0;
        }
    }

    @Override
    public int d() {
        int n = 1 + varSize(type);
        if (type == 1 || type == 7) n += lenSize(2, bytes().length);
        else if (type == 4 || type == 5) n += 9;
        else if (type != 0) n += 1 + varSize(bits());
        return n;
    }

    @Override
    void w(t_2 out) throws IOException {
        out.tag(1, 0);
        out.var(type);
        if (type == 1 || type == 7) out.bytes(2, bytes());
        else if (type == 4 || type == 5) out.fixed64(4, bits());
        else if (type != 0) { out.tag(3, 0); out.var(bits()); }
    }

    static d_2 read(In in) throws H_2 {
        int type = 0; long n = 0; byte[] b = null;
        while (in.more()) {
            int tag = (int) in.var();
            switch (tag) {
                case 1 << 3: type = (int) in.var(); break;
                case 2 << 3 | 2: { In s = in.sub(); b = java.util.Arrays.copyOfRange(s.b, s.p, s.end); break; }
                case 3 << 3: n = in.var(); break;
                case 4 << 3 | 1: n = in.fixed64(); break;
                // Unknown fields are dropped here; protobuf-lite keeps them and writes them back.
                default: in.skip(tag & 7);
            }
        }
        switch (type) {
            case 0: return new d_2(null);
            case 1: return new d_2(new String(b, StandardCharsets.UTF_8));
            case 2: return new d_2(n);
            case 3: return new d_2((int) n);
            case 4: return new d_2(Double.longBitsToDouble(n));
            case 5: return new d_2((float) Double.longBitsToDouble(n));
            case 6: return new d_2(n != 0);
            case 7: return new d_2(b);
            default: throw new H_2("Unknown item type " + type);
        }
    }
}
