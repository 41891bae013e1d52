// Stand-in for the Google Maps MarkerOptions (obfuscated): w position, z icon, A/B anchor.
package q2;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class g_2 {
    public LatLng w;
    public BitmapDescriptor z;
    public float A = 0.5f;
    public float B = 1.0f;

    /** position */
    public g_2 k(LatLng position) {
        w = position;
        return this;
    }
}
