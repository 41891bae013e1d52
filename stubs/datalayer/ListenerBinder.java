// Stand-in for the Play Services Wearable listener binder (IWearableListener stub): what the data
// layer calls to deliver changed data items; they reach handleDataEvents on the service's worker.
package datalayer;

import android.os.Binder;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.PutDataRequest;

import il.cydetro.parking.MyWearableListenerService;

public class ListenerBinder extends Binder {
    private final MyWearableListenerService service;

    public ListenerBinder(MyWearableListenerService service) {
        this.service = service;
    }

    /** Returns false once the service is destroyed. */
    public boolean onDataChanged(DataHolder holder) {
        synchronized (service.lock) {
            if (service.destroyed) {
                return false;
            }
            final DataEventBatch batch = new DataEventBatch(holder);
            // Like the library, the buffer is released once the service has handled it.
            return service.serviceHandler.post(() -> {
                try {
                    service.handleDataEvents(batch);
                } finally {
                    for (android.database.CursorWindow w : holder.z) w.close();
                }
            });
        }
    }

    /** Delivers the given put requests as changed data items. */
    public boolean onDataChanged(PutDataRequest... items) {
        return onDataChanged(DataEventBatch.holder(1, items));
    }
}
