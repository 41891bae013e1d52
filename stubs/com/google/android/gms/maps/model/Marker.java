// Stand-in for the Google Maps Marker: a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
    public final p2.f_2 map;
    public final LatLng position;
    public final BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;

    public Marker(p2.f_2 map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
