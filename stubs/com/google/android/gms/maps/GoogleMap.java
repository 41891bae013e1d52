// Stand-in for the Google Maps GoogleMap; o2.f_2 does the work, a is the delegate.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap extends o2.f_2 {
    public final p2.f_2 a;

    public GoogleMap(p2.f_2 delegate) {
        super(delegate);
        a = delegate;
    }

    /** getUiSettings */
    public g a() {
        if (!(x instanceof g)) x = new g(w.uiSettings());
        return (g) x;
    }

    public Marker addMarker(MarkerOptions options) {
        return (Marker) a(options);
    }

    /** OnMapClickListener */
    public interface a {
        void a(LatLng latLng);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
