package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK state holder. */
public class Im {
}
