/*
 * Returns the device's newest cached location and refreshes preference-driven state; neither
 * method asks for a fresh fix.
 */
package il.cydetro.mycommonlib;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import app.parking.helpers.ParkingUiHelper;

/** Helpers the widget uses before it opens the map screen. */
public final class CommonUtils {
    private CommonUtils() {}

    /** The newest last-known fix of the device, or null without permission or fix. */
    public static LatLng getLastLatLng(Object apiClient, Context context) {
        // Only fine-location permission is checked; without it the method returns null before it
        // touches LocationManager.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            // Only enabled providers are asked. Among their cached fixes the largest getTime wins,
            // so a GPS fix 10 s old beats a network fix 2 min old.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        // Null when no enabled provider has a cached fix.
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /** Re-reads the preference-driven state (tester logging window). */
    public static void updatePreferences(SharedPreferences prefs) {
        ParkingUiHelper.updateTesterMode(prefs);
    }
}
