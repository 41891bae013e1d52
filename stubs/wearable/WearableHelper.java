// Stand-in for the Play Services WearableListenerService internal helper (holds its callback).
package wearable;

import callback.ServiceCallback;

public class WearableHelper {
    public final ServiceCallback callback;

    public WearableHelper(ServiceCallback callback) {
        this.callback = callback;
    }
}
