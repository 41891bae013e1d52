/*
 * Immutable value for one map marker: position, title, snippet, icon and z-index.
 * ParkMarkerRenderer copies these onto the marker settings before each item is drawn.
 */
package app.dialog;

import com.google.android.gms.maps.model.LatLng;

import markers.MarkerIcon;

public final class MarkerInfo {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final MarkerIcon icon;
    public final float zIndex;

    public MarkerInfo(LatLng position, String title, String snippet, MarkerIcon icon, float zIndex) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.zIndex = zIndex;
    }
}
