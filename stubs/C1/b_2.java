package C1;

/** Stand-in for AdMob's InterstitialAdLoadCallback. */
public abstract class b_2 {
    /** Load failed. */
    public void b(r1.i_2 error) {
    }

    /** Loaded: the interstitial ad. */
    public void d(Object ad) {
    }
}
