// Stand-in for the Google Maps GoogleMap: w is the delegate holding the map state, x the cached UI settings.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public final p2.f_2 w;
    public Object x;

    public GoogleMap(p2.f_2 delegate) {
        w = delegate;
    }

    public Marker addMarker(MarkerOptions options) {
        return w.addMarker(options);
    }

    /** setMyLocationEnabled(true) */
    public void f() {
        w.myLocationEnabled = true;
    }

    public void setMapType(int type) {
        w.mapType = type;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        w.style = style;
        return true;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        w.clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
