// Stand-in for the Google Maps Marker (obfuscated): a marker on the map; c() removes it.
package q2;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class f_2 {
    public final p2.f_2 map;
    public final LatLng position;
    public final BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;

    public f_2(p2.f_2 map, MarkerOptions options) {
        this.map = map;
        position = options.w;
        icon = options.z;
        anchorU = options.A;
        anchorV = options.B;
    }

    /** remove */
    public void c() {
        map.markers.remove(this);
    }
}
