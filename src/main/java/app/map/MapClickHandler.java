package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** Map tap listener (GoogleMap.OnMapClickListener under the app's name). */
public interface MapClickHandler extends GoogleMap.a {
    void onMapClicked(LatLng latLng);

    @Override
    default void a(LatLng latLng) {
        onMapClicked(latLng);
    }
}
