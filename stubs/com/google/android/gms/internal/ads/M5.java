// Stand-in for the ads SDK's screen-state listener.
package com.google.android.gms.internal.ads;

public class M5 {
    public int state;

    public void c(int state) {
        this.state = state;
    }
}
