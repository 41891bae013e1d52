// Stand-in for the Google Maps map-click listener wrapper.
package com.google.android.gms.maps;

public class k {
    public final GoogleMap.a w;

    public k(GoogleMap.a listener) {
        w = listener;
    }
}
