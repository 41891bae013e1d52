// Stand-in for the Play Services binder proxy base: calls are handled in process by {@link #onTransact}.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public class D5 {
    public Parcel P() throws RemoteException {
        return Parcel.obtain();
    }

    public Parcel O(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        data.setDataPosition(0);
        onTransact(code, data, reply);
        data.recycle();
        reply.setDataPosition(0);
        return reply;
    }

    public void K1(Parcel data, int code) throws RemoteException {
        O(data, code).recycle();
    }

    /** Subclasses act on their in-process state for the given call code. */
    protected void onTransact(int code, Parcel data, Parcel reply) {
    }
}
