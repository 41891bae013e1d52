// Stand-in for the ads SDK's interstitial implementation; it has no remote side.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class da extends InterstitialAd {
    public x1.K_2 c;
}
