/*
 * Fills in a street address for the most recent parking record in the background. Callers queue an
 * intent through enqueueParkingUpdate. onHandleWork then needs a network connection and a matching
 * action. It reverse-geocodes the intent's coordinates and saves the record only when those
 * coordinates still equal the stored last parking.
 */
package il.cydetro.parking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.JobIntentService;

import com.google.android.gms.maps.model.LatLng;

import app.dialog.UiUtils;
import app.parking.helpers.ParkingDatabase;
import parking.ParkingHelper;
import parking.ParkingRecord;

public class GeoCodingService extends JobIntentService {
    private LatLng lastLatLng;

    public static void enqueueParkingUpdate(Context context, Intent intent) {
        ComponentName componentName = new ComponentName(context, GeoCodingService.class);
        synchronized (JobIntentService.sLock) {
            // A fixed job id of 1 means every enqueued update runs under the same job.
            JobIntentService.WorkEnqueuer workEnqueuer = JobIntentService.getWorkEnqueuer(context, componentName, true, 1);
            workEnqueuer.ensureJobId(1);
            workEnqueuer.enqueueWork(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onHandleWork(Intent intent) {
        if (!UiUtils.isNetworkAvailable(getBaseContext())) {
            return;
        }

        new StringBuilder("Intent Action: ").append(intent.getAction());

        // For package il.cydetro.parking the expected action is
        // "il.cydetro.parking.parking_updated"; any other action is ignored.
        if ((getPackageName() + ".parking_updated").equals(intent.getAction())) {
            lastLatLng = intent.getParcelableExtra("last_lat_lng");

            if (lastLatLng != null) {
                ParkingRecord lastParking = ParkingDatabase.getInstance(getBaseContext()).getLastParking();

                // Stops when no parking is stored or the last parking has moved since the intent
                // was sent, so an older location never overwrites a newer record.
                if (lastParking == null || !lastLatLng.equals(lastParking.location)) {
                    return;
                }

                lastParking.description = ParkingHelper.getAddressText(ParkingHelper.reverseGeocode(lastLatLng, getBaseContext()));

                // Saves only when geocoding produced address text.
                if (lastParking.description != null) {
                    ParkActivity.saveParking(this, lastParking, null, null, false, false);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context in a localized one so resources follow the language preference.
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
