// Stand-in for the Google Maps MarkerOptions; q2.g_2 holds the values.
package com.google.android.gms.maps.model;

public class MarkerOptions extends q2.g_2 {
    public MarkerOptions position(LatLng position) {
        w = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        z = icon;
        return this;
    }
}
