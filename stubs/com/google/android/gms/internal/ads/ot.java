// Stand-in for the ads SDK's remote cache service proxy; k3 sends a one-way call (none is served here).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public class ot extends D5 {
    public void k3(Parcel data, int code) throws RemoteException {
        K1(data, code);
    }
}
