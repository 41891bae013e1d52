// Stand-in for the ads SDK's user-present listener.
package com.google.android.gms.internal.ads;

public class j5 {
    public int count;

    public void c() {
        count++;
    }
}
