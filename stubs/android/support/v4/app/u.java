// Stand-in for the support library's JobIntentService: a (static) gets the work enqueuer for a component, whose
// a(Intent) starts the service with the work; each piece of work runs a(Intent) (onHandleWork) on a worker thread.
package android.support.v4.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class u extends Service {
    /** Lock guarding the enqueuers. */
    public static final Object h = new Object();
    private static final HashMap<ComponentName, h> ENQUEUERS = new HashMap<>();
    private ExecutorService worker;

    /** Work enqueuer for one service component: a(int) sets the job id, a(Intent) enqueues the work. */
    public static class h {
        public final Context context;
        public final ComponentName component;
        public int jobId;

        public h(Context context, ComponentName component) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.component = component;
        }

        public void a(int jobId) {
            this.jobId = jobId;
        }

        public void a(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }

    public static h a(Context context, ComponentName component, boolean hasJobId, int jobId) {
        h enqueuer = ENQUEUERS.get(component);
        if (enqueuer == null) {
            enqueuer = new h(context, component);
            ENQUEUERS.put(component, enqueuer);
        }
        return enqueuer;
    }

    /** onHandleWork */
    public abstract void a(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        worker.execute(() -> {
            if (intent != null) a(intent);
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
