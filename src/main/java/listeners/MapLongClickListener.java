package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Places the parking from the map. Registered through the map's only click setter (GoogleMap.setOnMapClickListener), so
 * a press on the map reaches onMapLongClick.
 */
public interface MapLongClickListener extends GoogleMap.OnMapClickListener {
    void onMapLongClick(LatLng latLng);

    @Override
    default void onMapClick(LatLng latLng) {
        onMapLongClick(latLng);
    }
}
