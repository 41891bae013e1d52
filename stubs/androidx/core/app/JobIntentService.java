// Stand-in for AndroidX JobIntentService: getWorkEnqueuer gets the work enqueuer for a component, whose
// enqueueWork starts the service with the work; each piece of work runs onHandleWork on a worker thread.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JobIntentService extends Service {
    /** Lock guarding the enqueuers. */
    public static final Object sLock = new Object();
    private static final HashMap<ComponentName, WorkEnqueuer> ENQUEUERS = new HashMap<>();
    private ExecutorService worker;

    /** Work enqueuer for one service component. */
    public static class WorkEnqueuer {
        public final Context context;
        public final ComponentName component;
        public int jobId;

        public WorkEnqueuer(Context context, ComponentName component) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.component = component;
        }

        public void ensureJobId(int jobId) {
            this.jobId = jobId;
        }

        public void enqueueWork(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }

    public static WorkEnqueuer getWorkEnqueuer(Context context, ComponentName component, boolean hasJobId, int jobId) {
        WorkEnqueuer enqueuer = ENQUEUERS.get(component);
        if (enqueuer == null) {
            enqueuer = new WorkEnqueuer(context, component);
            ENQUEUERS.put(component, enqueuer);
        }
        return enqueuer;
    }

    public abstract void onHandleWork(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        worker.execute(() -> {
            if (intent != null) onHandleWork(intent);
            stopSelf(startId);
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (worker != null) worker.shutdown();
        super.onDestroy();
    }
}
