// Stand-in for Play Services GoogleApiClient.OnConnectionFailedListener.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
