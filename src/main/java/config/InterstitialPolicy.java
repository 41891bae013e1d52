/*
 * Decides from a running count of app opens whether an interstitial is due.
 */
package config;

/**
 * Interstitial ad policy over the app-open counter: the first interstitial comes after
 * firstLaunch opens, then one every interval opens.
 */
public class InterstitialPolicy {
    public final int firstLaunch;
    public final int interval;
    public final int c;
    public final int d;
    public final int e;

    public InterstitialPolicy(int firstLaunch, int interval, int c, int d, int e) {
        this.firstLaunch = firstLaunch;
        this.interval = interval;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** True when an interstitial may be shown at this open count. */
    public boolean showsInterstitialAt(int launchCount) {
        // With firstLaunch 3 and interval 5, counts 3, 8 and 13 pass and 4 fails; an interval of 0
        // throws ArithmeticException once the count reaches firstLaunch.
        return launchCount >= firstLaunch && (launchCount - firstLaunch) % interval == 0;
    }
}
