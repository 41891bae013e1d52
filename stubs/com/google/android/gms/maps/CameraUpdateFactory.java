// Stand-in for the Google Maps CameraUpdateFactory: delegate is its factory delegate (call 9 newLatLngZoom).
package com.google.android.gms.maps;

import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;


public final class CameraUpdateFactory {
    public static D5 delegate = new D5() {
        @Override
        protected void onTransact(int code, Parcel data, Parcel reply) {
            if (code == 9) {
                LatLng target = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
                reply.writeStrongBinder(new ObjectWrapper(target, data.readFloat(), null));
            }
        }
    };

    /**
     * The real CameraUpdateFactory.newLatLngBounds also takes a padding in pixels; this stub takes
     * only the bounds.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds) {
        return new CameraUpdate(new ObjectWrapper(null, 0f, bounds));
    }
}
