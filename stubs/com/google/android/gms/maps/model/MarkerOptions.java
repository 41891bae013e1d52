// Stand-in for the Google Maps MarkerOptions: the marker's position, icon and anchor (anchorU, anchorV).
package com.google.android.gms.maps.model;


public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
