// Stand-in for the Google Maps GoogleMap (obfuscated): w is the delegate holding the map state, x the cached UI settings.
package o2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public class f_2 {
    public final p2.f_2 w;
    public Object x;

    public f_2(p2.f_2 delegate) {
        w = delegate;
    }

    /** addMarker */
    public q2.f_2 a(MarkerOptions options) {
        return w.addMarker(options);
    }

    /** setMyLocationEnabled(true) */
    public void f() {
        w.myLocationEnabled = true;
    }

    /** setMapType */
    public void e(int type) {
        w.mapType = type;
    }

    /** setMapStyle */
    public boolean d(MapStyleOptions style) {
        w.style = style;
        return true;
    }

    /** setOnMapClickListener */
    public void g(GoogleMap.a listener) {
        w.clickListener = listener;
    }
}
