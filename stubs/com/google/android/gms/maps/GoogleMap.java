// Stand-in for the Google Maps GoogleMap: its delegate holds the map state; uiSettings caches the UI settings.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public final p2.f_2 delegate;
    public UiSettings uiSettings;

    public GoogleMap(p2.f_2 delegate) {
        this.delegate = delegate;
    }

    public Marker addMarker(MarkerOptions options) {
        return delegate.addMarker(options);
    }

    /** setMyLocationEnabled(true) */
    public void f() {
        delegate.myLocationEnabled = true;
    }

    public void setMapType(int type) {
        delegate.mapType = type;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        delegate.style = style;
        // Always true in this stub, while the real GoogleMap.setMapStyle returns false when the
        // style could not be applied.
        return true;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        delegate.clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
