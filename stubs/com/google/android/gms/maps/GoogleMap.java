// Stand-in for the Google Maps GoogleMap; o2.f_2 does the work.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class GoogleMap extends o2.f_2 {
    public GoogleMap(p2.f_2 delegate) {
        super(delegate);
    }

    /** OnMapClickListener */
    public interface a {
        void a(LatLng latLng);
    }
}
