// Stand-in for the ads SDK's battery/power broadcast listener.
package com.google.android.gms.internal.ads;

public class ec {
    public Object D;
    public Object E;
    public Object last;

    public void i(Object state) {
        last = state;
    }
}
