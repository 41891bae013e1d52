// Stand-in for the Crashlytics core: the start time and the log kept in memory; its disk worker runs tasks at once.
package crashcore;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReporterCore {
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();
    public final List<String> log = new ArrayList<>();

    public synchronized void writeLog(long elapsedMillis, String message) {
        log.add(elapsedMillis + " " + message);
        Log.i("Crashlytics", message);
    }

    public static final class Workers {
        public final Worker diskWorker = new Worker();
    }

    public static final class Worker {
        public void submit(Runnable task) {
            task.run();
        }
    }
}
