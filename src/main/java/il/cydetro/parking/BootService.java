package il.cydetro.parking;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.dialog.UiUtils;
import app.parking.helpers.ParkingDatabase;
import parking.ParkingHelper;
import parking.ParkingRecord;

/**
 * Re-schedules the reminder of the stored parking when the service is created, and never asks to
 * be restarted.
 */
public class BootService extends Service {
    private ParkingDatabase parkingStore;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every later getBaseContext() call sees this wrapped context.
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        parkingStore = ParkingDatabase.getInstance(getBaseContext());
        // The stored parking is the newest row of the parkings table.
        ParkingRecord lastParking = parkingStore.getLastParking();
        // Re-schedule the reminder of the last parking after boot
        if (lastParking != null && lastParking.durationMinutes > 0)
            ParkingHelper.scheduleTimeReminder(getBaseContext(), lastParking, false, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work is done in onCreate, so the service stops at once.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
