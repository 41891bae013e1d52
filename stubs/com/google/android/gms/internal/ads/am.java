// Stand-in for the ads SDK's network-type listener.
package com.google.android.gms.internal.ads;

public class am {
    public int networkType;

    public static void h(am listener, int networkType) {
        listener.networkType = networkType;
    }
}
