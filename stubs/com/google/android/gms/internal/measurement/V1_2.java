// Stand-in for the AndroidX ActionBar (obfuscated, misfiled): w on replacement, L setSubtitle, o height; g.M overrides them.
package com.google.android.gms.internal.measurement;

public class V1_2 {
    /** Called on the bar that is being replaced. */
    public void w() {
    }

    /** setSubtitle */
    public void L(int resId) {
    }

    /** getHeight */
    public int o() {
        return 0;
    }
}
