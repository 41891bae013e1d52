// Stand-in for the Google Maps MarkerOptions (obfuscated fields): w position, z icon, A/B anchor.
package com.google.android.gms.maps.model;


public class MarkerOptions {
    public LatLng w;
    public BitmapDescriptor z;
    public float A = 0.5f;
    public float B = 1.0f;

    public MarkerOptions position(LatLng position) {
        w = position;
        return this;
    }
}
