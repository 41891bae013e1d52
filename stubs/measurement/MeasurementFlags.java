// Stand-in for the Play Services measurement feature flags.
package measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags TRIGGERS_AVAILABLE = new MeasurementFlags(false);
    public static final MeasurementFlags BATCHES_AVAILABLE = new MeasurementFlags(false);
    public final boolean defaultValue;

    private MeasurementFlags(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The measurement config: every flag has its default value. */
    public static final class Config {
        public boolean isEnabled(String appId, MeasurementFlags flag) {
            // The app id is ignored, so no per-app setting can change a flag as it can in Play
            // Services measurement.
            return flag.defaultValue;
        }
    }
}
