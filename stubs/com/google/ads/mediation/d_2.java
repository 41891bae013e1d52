// Stand-in for AdMob's full-screen content callback.
package com.google.ads.mediation;

public class d_2 {
    public final Object callback;

    public d_2(Object callback) {
        this.callback = callback;
    }
}
