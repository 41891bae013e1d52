// Stand-in for AndroidX ProcessLifecycleOwner (E = get(), B = its lifecycle): started/stopped when the first activity starts / the last one stops.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    public static final ProcessLifecycleOwner E = new ProcessLifecycleOwner();
    public final LifecycleRegistry B = new LifecycleRegistry(this);
    private int started, resumed;
    private boolean pauseSent = true, stopSent = true;
    private Application application;
    private Handler handler;
    private final Runnable delayedStop = () -> {
        if (resumed == 0) {
            pauseSent = true;
            B.moveTo(LifecycleRegistry.STARTED);
        }
        if (started == 0 && pauseSent) {
            stopSent = true;
            B.moveTo(LifecycleRegistry.CREATED);
        }
    };

    ProcessLifecycleOwner() {
        B.moveTo(LifecycleRegistry.CREATED);
    }

    /** Starts counting the application's activities (called by every AndroidX activity; acts once per application). */
    public void attach(Application app) {
        if (app == null || app == application) return;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            handler.removeCallbacks(delayedStop);
            started = resumed = 0;
            pauseSent = stopSent = true;
            B.moveTo(LifecycleRegistry.CREATED);
        }
        application = app;
        handler = new Handler(Looper.getMainLooper());
        // Activities started before this call are not counted; AndroidX attaches at process start
        // through its startup initializer.
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1 && stopSent) {
            stopSent = false;
            B.moveTo(LifecycleRegistry.STARTED);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (++resumed == 1) {
            if (pauseSent) {
                pauseSent = false;
                B.moveTo(LifecycleRegistry.RESUMED);
            } else {
                handler.removeCallbacks(delayedStop);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed > 0 && --resumed == 0) handler.postDelayed(delayedStop, 700);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && pauseSent) {
            stopSent = true;
            B.moveTo(LifecycleRegistry.CREATED);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
