// Stand-in for the Google Maps RuntimeRemoteException (obfuscated).
package I0;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public class c_2 extends RuntimeRemoteException {
    public c_2(RemoteException e) {
        super(e);
    }
}
