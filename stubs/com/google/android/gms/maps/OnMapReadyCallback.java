// Stand-in for the Google Maps OnMapReadyCallback (obfuscated): l is onMapReady.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void l(GoogleMap map);
}
