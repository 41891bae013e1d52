// Stand-in for Play Services GoogleApiClient.OnConnectionFailedListener.
package connection;

import results.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
