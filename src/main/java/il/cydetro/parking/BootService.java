package il.cydetro.parking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import il.cydetro.mycommonlib.CommonUtils;
import il.cydetro.mycommonlib.MyParking;

/**
 * Re-schedules the reminder of the stored parking when the service is created, and never asks to
 * be restarted.
 */
public class BootService extends Service {
    private ParkingDatabase parkingStore;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every later getBaseContext() call sees this wrapped context.
        super.attachBaseContext(CommonUtils.wrapContext(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        parkingStore = ParkingDatabase.getInstance(getBaseContext());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The key is checked first, so the -1 default is never passed to getParking.
        if (sharedPreferences.contains("a")) {
            int lastParkingId = sharedPreferences.getInt("a", -1);
            MyParking lastParking = parkingStore.getParking(lastParkingId);
            // Re-schedule the reminder of the last parking after boot
            if (lastParking != null && lastParking.reminderDelay > 0)
                ReminderHelper.schedule(getBaseContext(), lastParking.date.getTime(), lastParking.reminderDelay, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
