// Stand-in for the Play Services WearableListenerService internal callback holder.
package callback;

import android.app.Service;

public class ServiceCallback {
    public final Service service;

    public ServiceCallback(Service service) {
        this.service = service;
    }
}
