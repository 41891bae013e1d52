/*
 * Binder interface with two callbacks: a status result and a received event.
 */
package wearable;

import android.os.IInterface;

public interface WearableCallback extends IInterface {
    void onStatusResult();

    void onEventReceived(WearableEvent wearableEvent);
}
