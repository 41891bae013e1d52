// Stand-in for the ads SDK's interstitial implementation; it has no remote side.
package com.google.android.gms.internal.ads;

public class da extends C1.a_2 {
    public x1.K_2 c;
}
