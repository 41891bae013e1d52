// Stand-in for Play Services ConnectionResult under another name.
package results;

public class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
