// Stand-in for Play Services GoogleApiClient.ConnectionCallbacks (notifyDisconnected = onConnected).
package connection;

public interface ConnectionCallbacks {
    void notifyDisconnected();

    void onConnectionSuspended(int cause);
}
