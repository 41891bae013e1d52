// Stand-in for the Google Maps Marker; q2.f_2 does the work.
package com.google.android.gms.maps.model;

public class Marker extends q2.f_2 {
    public Marker(p2.f_2 map, MarkerOptions options) {
        super(map, options);
    }

    /** remove */
    public void a() {
        c();
    }
}
