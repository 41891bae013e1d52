package il.cydetro.parking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import il.cydetro.mycommonlib.MyParking;
import il.cydetro.mycommonlib.c;

import java.util.concurrent.TimeUnit;

public class RestartTimeReminderWearService extends Service
{
    private boolean isPowerUp;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(c.f(newBase));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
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
        isPowerUp = intent.getBooleanExtra("is_power_up", false);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        MyParking park = b.a(getBaseContext());
        b.c(getBaseContext());

        // Only parkings with a positive duration are handled.
        if (park != null && park.b > 0)
        {
            // On power up, notify if the parking time ended between the stored time and now
            if (isPowerUp && prefs.contains("z"))
            {
                // End of the parking period in epoch millis; e.g. a 30-minute period adds
                // 1,800,000 ms to the start time.
                long parkTime = park.a.getTime() + TimeUnit.MINUTES.toMillis(park.b);

                // Both bounds are exclusive, so an end time equal to the stored "z" value or to
                // now triggers nothing.
                if (parkTime > prefs.getLong("z",0) && parkTime < System.currentTimeMillis())
                    c.a(getBaseContext(), park, MainActivity.class, ParkActivity.class);
            }

            b.a(getBaseContext(), park.a.getTime(), park.b, null);
        }

        stopSelf();

        // Work runs once per start, and the system won't recreate a killed service.
        return START_NOT_STICKY;
    }
}
