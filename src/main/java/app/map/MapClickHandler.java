package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** Map tap listener (GoogleMap.OnMapClickListener under the app's name). */
public interface MapClickHandler extends GoogleMap.OnMapClickListener {
    void onMapClicked(LatLng latLng);

    @Override
    default void onMapClick(LatLng latLng) {
        onMapClicked(latLng);
    }
}
