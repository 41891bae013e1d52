// Stand-in for the Play Services ObjectWrapper, wrapping a camera update: a target and zoom, or bounds.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class ObjectWrapper extends Binder implements IObjectWrapper {
    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bounds;

    /**
     * Holds a camera target, zoom and bounds, whereas the Play Services ObjectWrapper wraps any
     * single object through wrap and unwrap.
     */
    public ObjectWrapper(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static IObjectWrapper asInterface(IBinder binder) {
        return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
    }
}
