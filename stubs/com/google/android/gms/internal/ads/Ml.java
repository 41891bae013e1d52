// Stand-in for the ads SDK's initialization listener.
package com.google.android.gms.internal.ads;

public final class Ml {
    public final Object target;
    public final int kind;

    public Ml(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
