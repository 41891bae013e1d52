// Stand-in for the Play Services measurement app receiver's state.
package measurement;

public class AppMeasurementReceiver {
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementFlags.Config config = new MeasurementFlags.Config();
    public final UploadDispatcher dispatcher = new UploadDispatcher();

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
