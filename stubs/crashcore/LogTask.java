// Stand-in for the Crashlytics log-write task.
package crashcore;

public class LogTask implements Runnable {
    private final ReporterCore core;
    private final long elapsed;
    private final String message;

    public LogTask(ReporterCore core, long elapsedMillis, String message, int kind) {
        this.core = core;
        this.elapsed = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        core.writeLog(elapsed, message);
    }
}
