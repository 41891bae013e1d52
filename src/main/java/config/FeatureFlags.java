package config;

/** The interstitial policy under its other name (see A.f_2). */
public class FeatureFlags extends A.FeatureFlags {
    public FeatureFlags(int a, int b, int c, int d, int e) {
        super(a, b, c, d, e);
    }
}
