// Stand-in for the Play Services string-concatenation helpers.
package com.google.android.gms.internal.ads;

public final class C6 {
    public static String n(String a, String b, String c) {
        return a + b + c;
    }

    public static String l(String a, int b) {
        return a + b;
    }
}
