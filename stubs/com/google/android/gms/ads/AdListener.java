// Stand-in for AdMob's AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Load failed. */
    public void b(LoadAdError error) {
    }

    /** Ad loaded. */
    public void h() {
    }
}
