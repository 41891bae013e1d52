// Stand-in for the Google Maps BitmapDescriptorFactory (obfuscated): g is fromResource.
package i3;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class b_2 extends BitmapDescriptorFactory {
    public static BitmapDescriptor g(int resourceId) {
        return fromResource(resourceId);
    }
}
