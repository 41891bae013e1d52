package A;

/** The interstitial policy under its other name (see f_2). */
public class FeatureFlags extends f_2 {
    public FeatureFlags(int a, int b, int c, int d, int e) {
        super(a, b, c, d, e);
    }
}
