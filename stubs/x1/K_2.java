// Stand-in for AdMob's remote interstitial interface.
package x1;

import android.os.RemoteException;

public class K_2 {
    public s_2 callback;

    public void H3(s_2 callback) throws RemoteException {
        this.callback = callback;
    }
}
