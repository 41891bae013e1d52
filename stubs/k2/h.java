// Stand-in for the Google Maps ICircleDelegate proxy (obfuscated): an in-process circle; call 1 removes it.
package k2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.internal.ICircleDelegate;

public class h extends D5 implements ICircleDelegate {
    private final IBinder remote;
    public CircleOptions options;
    public p2.f_2 map;

    public h(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    protected void onTransact(int code, Parcel data, Parcel reply) {
        // Every other call code does nothing, so circle setters and getters change nothing and
        // write no reply, unlike the Maps circle.
        if (code == 1 && map != null) map.circles.remove(this);
    }
}
