// Stand-in for the Google Maps snapshot callback wrapper.
package com.google.android.gms.maps;

public class j {
    public final GoogleMap.SnapshotReadyCallback w;

    public j(GoogleMap.SnapshotReadyCallback callback) {
        w = callback;
    }
}
