// Stand-in for AdMob's InterstitialAdLoadCallback.
package C1;

public abstract class b_2 {
    /** Load failed. */
    public void b(r1.i_2 error) {
    }

    /** Loaded: the interstitial ad. */
    public void d(Object ad) {
    }
}
