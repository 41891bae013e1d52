/*
 * Sets up the process and tracks app visibility. On the first onCreate in a process it creates two
 * notification channels on API 26 and later, runs Startup, starts the ads SDK once, picks a
 * pricing set, writes default preferences on first run and refreshes tester mode, then sets
 * ParkingUiHelper.processInitialized so later calls skip this work. It registers itself with the
 * process lifecycle, where onStart counts launches under key "e" and cancels the
 * retention-reminder broadcast, and onStop schedules that reminder from the day count under key
 * "aa". attachBaseContext installs MultiDex when the VM cannot load several dex files itself.
 */
package il.cydetro.parking;

import adsclient.AdsConfig;
import adsclient.AdsInitTask;
import adsclient.AdsInitializer;

import adsutil.AdExecutors;
import adsutil.AdLog;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.RemoteException;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.f8;

import app.compat.SystemCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialog.AdUtils;
import app.dialog.UiUtils;

import app.parking.helpers.ParkingUiHelper;

import java.io.File;
import java.util.LinkedList;

import model.NotificationChannels;
import parking.ParkingHelper;

import androidx.multidex.MultiDex;

import prefs.PrefsNames;

import startup.Startup;

/**
 * Application entry point. Performs initialization tasks.
 */
public class ParKingApplication extends Application implements DefaultLifecycleObserver {

    @Override // Application
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is installed only when the VM lacks native multidex support.
        if (!MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            final ApplicationInfo appInfo;
            try {
                appInfo = this.getApplicationInfo();
            } catch (RuntimeException ignored) {
                // Failing to read the application info skips MultiDex installation instead of
                // failing startup.
                return;
            }
            if (appInfo != null) {
                try {
                    MultiDex.install(this, new File(appInfo.sourceDir),
                            new File(appInfo.dataDir));
                } catch (Exception ex) {
                    // An install failure stops startup with a RuntimeException that carries only
                    // the original message.
                    throw new RuntimeException(
                            "MultiDex installation failed ("
                                    + ex.getMessage() + ").");
                }
            }
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        final SharedPreferences prefs =
                this.getSharedPreferences(
                        PrefsNames.getDefaultName(this), MODE_PRIVATE);
        int[] codes = ParkingHelper.iconIds;
        // Launch counter stored under "e"; starts at 0 when absent and rises by 1 each time the
        // process comes to the foreground, written asynchronously.
        final int launchCount = prefs.getInt("e", 0);
        prefs
                .edit()
                .putInt("e", launchCount + 1)
                .apply();

        boolean initialized = ParkingUiHelper.processInitialized;
        final AlarmManager am =
                (AlarmManager) this.getSystemService(ALARM_SERVICE);
        if (am != null) {
            // Rebuilds the reminder PendingIntent from the receiver class, the action
            // "<package>.retention_reminder" and request code 1, then cancels it and any alarm set
            // with an equal PendingIntent.
            Intent intent =
                    new Intent(this, MyBroadcastReceiver.class);
            intent.setAction(this.getPackageName() + ".retention_reminder");
            PendingIntent reminderIntent = PendingIntent.getBroadcast(
                    this, 1, intent, UiUtils.getPendingIntentFlags());
            reminderIntent.cancel();
            am.cancel(reminderIntent);
        }
        ParkingUiHelper.updateTesterMode(prefs);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        final SharedPreferences prefs =
                this.getSharedPreferences(
                        PrefsNames.getDefaultName(this), MODE_PRIVATE);
        final int retentionDays =
                prefs.getInt("aa", 0);
        int[] codes = ParkingHelper.iconIds;
        prefs.getInt("e", 0);
        ParkingUiHelper.scheduleRetentionReminder(this, retentionDays);
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        // Guard that keeps this setup to once per process; it is set to true only at the end of
        // the block, so a throw earlier leaves it false.
        if (!ParkingUiHelper.processInitialized) {
            /*
             * The following lines (pretty much everything in this function) need to be
             * initialised every time the process starts from scratch.
             */
            final SharedPreferences sp = this.getSharedPreferences(
                    PrefsNames.getDefaultName(this),
                    MODE_PRIVATE);

            int[] codes = ParkingHelper.iconIds;

            // NotificationChannel exists only from API 26, so older devices create no channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final LinkedList<NotificationChannel> channels = new LinkedList<>();

                final NotificationManager nm =
                        (NotificationManager) this.getSystemService(
                                Context.NOTIFICATION_SERVICE);
                // Without a NotificationManager neither channel is created; both are registered
                // together in one call below.
                if (nm != null) {

                    SystemCompat.noop();
                    String name = this.getString(R.string.parking_location_notification_channel_name);
                    NotificationChannel channel = NotificationChannels.createLocationChannel(name);
                    channel.setDescription(name);
                    NotificationChannels.setLocationSound(channel);
                    channel.setLightColor(ParkingHelper.notificationColor);
                    NotificationChannels.enableLocationEffects(channel);
                    // The vibration pattern for the location channel comes from
                    // ParkingHelper.reminderDelays.
                    channel.setVibrationPattern(ParkingHelper.reminderDelays);
                    channels.add(channel);

                    SystemCompat.noop();
                    name = this.getString(R.string.subscription_status_notification_channel_name);
                    channel = NotificationChannels.createStatusChannel(name);
                    channel.setDescription(name);
                    NotificationChannels.setStatusSound(channel);
                    NotificationChannels.setStatusVibration(channel);
                    NotificationChannels.setStatusLights(channel);
                    channels.add(channel);
                    nm.createNotificationChannels(channels);
                }
            }
            Startup.initialize(this);
            final Context context = this.getApplicationContext();

            // Starts the ads SDK once per process.
            final AdsInitializer initializer = AdsInitializer.getInstance();
            boolean startInitialization;
            // Check and set share one lock so only one caller moves the initializer to
            // initializing; any later caller sees initializing or initialized and skips the block.
            synchronized (initializer.lock) {
                startInitialization = !initializer.initializing && !initializer.initialized;
                if (startInitialization) {
                    initializer.initializing = true;
                }
            }
            if (startInitialization) {
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // A RemoteException while connecting or setting the listener and adapter creator
                // is ignored, and initialization continues with G7.a.
                synchronized (initializer.settingLock) {
                    try {
                        initializer.connect(context);
                        initializer.service.setListener(new Ml(initializer, 1));
                        initializer.service.setAdapterCreator(new Ka());
                    } catch (RemoteException ignored) {
                    }
                    G7.a(context);
                    // Chooses where the SDK starts: the background executor when f8.a and the
                    // G7.Ka flag are both true, the deferred executor when f8.b and that flag are,
                    // otherwise right here on the calling thread.
                    if ((Boolean) f8.a.s() && (Boolean) AdsConfig.instance.flags.get(G7.Ka)) {
                        AdLog.debug("Initializing on bg thread");
                        AdExecutors.backgroundExecutor.execute(new AdsInitTask(initializer, context, 0));
                    } else if ((Boolean) f8.b.s() && (Boolean) AdsConfig.instance.flags.get(G7.Ka)) {
                        AdExecutors.deferredExecutor.execute(new AdsInitTask(initializer, context, 1));
                    } else {
                        AdLog.debug("Initializing on calling thread");
                        initializer.initializeSdk(context);
                    }
                }
            }
            AdUtils.setTestDevices();
            final ApplicationInfo appInfo = this.getApplicationInfo();
            // Pricing set: null for a new user; on a debuggable build the extended set when test
            // utils exist, else the default set; otherwise the premium set.
            if (ParkingUiHelper.isNewUser()) {
                ParkingUiHelper.selectedPricing = null;
            } else if (UiUtils.isDebuggable(appInfo)) {
                if (ParkingUiHelper.hasTestUtils()) {
                    ParkingUiHelper.selectedPricing = ParkingUiHelper.extendedPricing;
                } else {
                    ParkingUiHelper.selectedPricing = ParkingUiHelper.defaultPricing;
                }
            } else {
                ParkingUiHelper.selectedPricing = ParkingUiHelper.premiumPricing;
            }
            // Crashlytics is configured only when the app info reports a debuggable build.
            if (UiUtils.isDebuggable(this.getApplicationInfo())) {
                FirebaseCrashlytics.getInstance().configure();
            }
            // "ab" records that defaults were written; the first run writes them and sets the flag
            // so later processes leave user values alone.
            if (!sp.getBoolean("ab", false)) {
                ParkingUiHelper
                .initDefaultPreferences(sp, this);
                sp.edit().putBoolean("ab", true).apply();
            }

            // Just once a process.
            ParkingUiHelper.updateTesterMode(sp);
            ParkingUiHelper.processInitialized = true;
        }
        // Registered on every onCreate, outside the guard, so onStart and onStop run whether or
        // not setup happened in this call.
        ProcessLifecycleOwner.E.B.addObserver(this);
    }
}
