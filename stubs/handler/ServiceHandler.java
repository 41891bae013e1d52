// Stand-in for the Play Services WearableListenerService worker handler.
package handler;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

public class ServiceHandler extends Handler {
    public final Service service;

    public ServiceHandler(Service service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /** Drops work not yet run. */
    public void release() {
        removeCallbacksAndMessages(null);
    }
}
