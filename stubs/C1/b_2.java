// Stand-in for AdMob's InterstitialAdLoadCallback.
package C1;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    /** Load failed. */
    public void b(LoadAdError error) {
    }

    /** Loaded: the interstitial ad. */
    public void d(Object ad) {
    }
}
