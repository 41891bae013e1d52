// Stand-in for the Google Maps IUiSettingsDelegate proxy (obfuscated): keeps each setting call's value by call code.
package p2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.D5;

import java.util.HashMap;
import java.util.Map;

public class c_2 extends D5 implements IInterface {
    private final IBinder remote;
    /** Call code to its int/boolean argument, e.g. 18 (map toolbar) to 0. */
    public final Map<Integer, Integer> settings = new HashMap<>();

    public c_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    protected void onTransact(int code, Parcel data, Parcel reply) {
        // Every call is treated as a setter: the first int is stored, and no reply is written even
        // for getters.
        settings.put(code, data.readInt());
    }

    /** The map toolbar off, as call 18 with 0. */
    public void a() throws android.os.RemoteException {
        settings.put(18, 0);
    }
}
