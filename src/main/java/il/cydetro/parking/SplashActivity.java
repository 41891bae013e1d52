/*
 * Shows a splash screen with a progress bar and records analytics user properties about the
 * auto-park settings. If the show-splash preference is on, SplashRunnable is scheduled on a
 * single-thread executor. If it is off, the activity forwards the REQ_CODE extra straight to
 * MainActivity and finishes.
 */
package il.cydetro.parking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import g.l_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import android.preference.PreferenceManager;

import parking.ParkingHelper;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import app.parking.helpers.SplashRunnable;

import app.dialog.UiUtils;

public class SplashActivity extends l_2
{
    public ProgressBar progressBar;
    public ScheduledFuture scheduledTask;
    public ScheduledExecutorService executor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int tickCount = 0;
    public int requestCode;

    @Override
    public final void attachBaseContext(Context base)
    {
        // The locale string is read from the unwrapped base context's resources, and the context
        // is then rebuilt for that locale before the superclass sees it.
        base = UiUtils.createLocalizedContext(base, base.getString(R.string.CURRENT_LOCALE));
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        UiUtils.applyLayoutDirection(this, getString(R.string.CURRENT_LOCALE));

        findViewById(R.id.image_view_parking_meter).setBackgroundResource(ParkingUiHelper.getMarkerIcon());

        SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

        // Runs only on first creation, so the notification is not cancelled again after a
        // rotation.
        if (savedInstanceState == null)
        { // Only if first creation
            ParkingHelper.cancelNotification(this, getIntent());
        }

        if (getIntent() != null)
        {
            // REQ_CODE defaults to 0 when absent; on the skip path it is passed on to
            // MainActivity.
            requestCode = getIntent().getIntExtra("REQ_CODE", 0);
            if ((getPackageName() + ".retention_lets_go").equals(getIntent().getAction())) // Tap on retention notification
            {
                // INDEX is logged as "-1" when the tapped retention notification did not carry
                // one.
                UiUtils.logAnalyticsEvent(analytics, "retention_notif_lets_go", "index", String.valueOf(getIntent().getIntExtra("INDEX", -1)));
            }
        }

        analytics = FirebaseAnalytics.getInstance(this);
        ParkingDatabase database = ParkingDatabase.getInstance(this);
        FirebaseAnalytics.getInstance(this).setUserProperty("auto_park_state", prefs.getBoolean("d", false) ? "activated" : "deactivated");
        int when = prefs.getInt("c", 0);
        // Preference "c" maps 0 to "always", Integer.MAX_VALUE to "never", and any other value to
        // its digits, so 30 gives "30".
        String whenStr = when == 0 ? "always" : when == Integer.MAX_VALUE ? "never" : String.valueOf(when);
        analytics.setUserProperty("auto_park_notif_when", whenStr);
        // The property is the number of rows in table_bt_devices, sent as text.
        analytics.setUserProperty("auto_park_num_bt_devices", String.valueOf(database.countRows("table_bt_devices")));

        progressBar = findViewById(R.id.progress_bar);
        // The bar runs from 0 to 24; the ticks that advance it come from SplashRunnable.
        progressBar.setMax(24);

        // Progress is driven by SplashRunnable on one background thread, every 20 ms, starting at
        // once; the last tick shuts the executor down.
        if (prefs.getBoolean(getString(R.string.PREF_SHOW_SPLASH), true))
            scheduledTask = (executor = Executors.newScheduledThreadPool(1)).scheduleWithFixedDelay(new SplashRunnable(this, 0), 0, 20, TimeUnit.MILLISECONDS);
        else
        {
            // With the splash turned off, no executor is created and scheduledTask stays null.
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("REQ_CODE", requestCode);
            startActivity(i);
            finish();
        }
    }
}
