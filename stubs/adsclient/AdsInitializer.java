// Stand-in for the ads SDK (MobileAds) initializer: initialization only marks the SDK as initialized.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

public final class AdsInitializer {
    private static final AdsInitializer INSTANCE = new AdsInitializer();
    public final Object lock = new Object();
    public final Object settingLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public Service service;

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    public void initializeSdk(Context context) {
        synchronized (lock) {
            initializing = false;
            initialized = true;
        }
    }

    /** The SDK's remote service; it keeps what it is handed. */
    public static final class Service {
        public Object listener;
        public Object adapterCreator;

        public void setListener(Object listener) throws RemoteException {
            this.listener = listener;
        }

        public void setAdapterCreator(Object creator) throws RemoteException {
            this.adapterCreator = creator;
        }
    }
}
