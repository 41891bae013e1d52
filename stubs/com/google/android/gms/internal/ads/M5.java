package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's screen-state listener. */
public class M5 {
    public int state;

    public void c(int state) {
        this.state = state;
    }
}
