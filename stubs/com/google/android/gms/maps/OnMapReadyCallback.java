// Stand-in for the Google Maps OnMapReadyCallback; o2.h is the form the map fragments call.
package com.google.android.gms.maps;

public interface OnMapReadyCallback extends o2.h {
    void onMapReady(GoogleMap map);

    @Override
    default void l(o2.f_2 map) {
        onMapReady((GoogleMap) map);
    }
}
