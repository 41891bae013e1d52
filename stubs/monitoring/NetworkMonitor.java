// Stand-in for the Play Services network monitor: keeps whether the device is connected.
package monitoring;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private final Context context;
    public boolean connected;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public boolean readState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void updateState(boolean connected) {
        this.connected = connected;
    }
}
