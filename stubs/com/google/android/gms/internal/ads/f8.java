// Stand-in for the ads SDK's init-thread flags; both are off, so the SDK initializes on the calling thread.
package com.google.android.gms.internal.ads;

public final class f8 {
    public static final f8 a = new f8();
    public static final f8 b = new f8();

    public Object s() {
        return Boolean.FALSE;
    }
}
