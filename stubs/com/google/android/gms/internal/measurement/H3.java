// Stand-in for a Play Services measurement flag check (obfuscated); nothing to check here.
package com.google.android.gms.internal.measurement;

public final class H3 {
    public static void b() {
    }
}
