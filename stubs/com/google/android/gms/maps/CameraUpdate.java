// Stand-in for the Google Maps CameraUpdate (obfuscated): w is its wrapped update.
package com.google.android.gms.maps;

public class CameraUpdate {
    public final Object w;

    public CameraUpdate(Object update) {
        w = update;
    }
}
