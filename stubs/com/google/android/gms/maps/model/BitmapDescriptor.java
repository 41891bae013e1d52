// Stand-in for the Google Maps BitmapDescriptor: the marker icon's drawable id (0 = default marker).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
