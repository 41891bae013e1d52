/*
 * Re-arms the parking-time reminder for the latest parking record each time the service is
 * started, then stops itself. On a power-up start it also shows the parking notification if that
 * parking's time ended inside the window checked below.
 */
package il.cydetro.parking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.dialog.UiUtils;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingHelper;
import parking.ParkingRecord;

import java.util.concurrent.TimeUnit;

public class RestartTimeReminderWearService extends Service
{
    private boolean isPowerUp;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service cannot be bound and works only through start requests.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        // A missing extra reads as false, which skips the expired-parking check.
        isPowerUp = intent.getBooleanExtra("is_power_up", false);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        ParkingRecord park = ParkingDatabase.getInstance(getBaseContext()).getLastParking();
        // The existing reminder is cancelled before the checks, so one is re-created only for a
        // parking with a positive duration.
        ParkingHelper.cancelTimeReminder(getBaseContext(), park);

        if (park != null && park.durationMinutes > 0)
        {
            // On power up, notify if the parking time ended between the stored time and now
            if (isPowerUp && prefs.contains("z"))
            {
                // Parked at 10:00 for 90 minutes gives an end of 11:30 in epoch milliseconds.
                long parkingEndTime = park.time.getTime() + TimeUnit.MINUTES.toMillis(park.durationMinutes);

                // Both comparisons are strict, so an end exactly at either bound shows no
                // notification.
                if (parkingEndTime > prefs.getLong("z",0) && parkingEndTime < System.currentTimeMillis())
                    ParkingHelper.showParkingNotification(getBaseContext(), park, ParkingUiHelper.getMarkerIcon());
            }

            ParkingHelper.scheduleTimeReminder(getBaseContext(), park, false, null);
        }

        stopSelf();

        // Each run finishes in one pass, so the system is told not to recreate the service if it
        // is killed.
        return START_NOT_STICKY;
    }
}
