// Stand-in for the Play Services LocationCallback (obfuscated): a is onLocationResult.
package n2;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class a_2 extends LocationCallback {
    public void a(LocationResult result) {
    }

    @Override
    public void onLocationResult(LocationResult result) {
        a(result);
    }
}
