/*
 * Handles the app's broadcasts in one receiver, choosing a branch by intent action, and exposes
 * two static helpers that the branches share. A Bluetooth disconnect from a stored device starts
 * AutoParkService through restartAutoParkService, which reschedules itself through alarms sent
 * back to this receiver until the start succeeds or the attempt count runs out; a connect from a
 * stored device stops that service. Other branches handle parking-time reminders, approve and
 * decline actions from notifications, the widget's show-last-parking tap, a rotating retention
 * notification that schedules its successor, and shutdown, boot, external-storage and
 * package-update events. Branches share state through the default SharedPreferences and
 * ParkingDatabase, for example "z" for a stored timestamp and "aa" for the retention counter.
 */
package il.cydetro.parking;

import config.InterstitialPolicy;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import alarms.AlarmScheduler;

import androidx.core.app.NavUtils;

import android.preference.PreferenceManager;

import parking.BluetoothDevice2;
import parking.ParkingHelper;
import parking.ParkingRecord;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

import app.dialog.UiUtils;

/**
 * Every branch of onReceive runs on a localized context, so the strings it loads follow the stored
 * language preference.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Starts TransparentActivity only when ParkingUiHelper.selectedPricing is set and its showsInterstitialAt()
     * accepts the int stored under "e" (default 0). A receiver context has no task, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void showTransparentActivity(Context context) {
        // launch the transparent activity when the stored setting allows it
        InterstitialPolicy pricing = ParkingUiHelper.selectedPricing;
        // Opens the default preferences file by name in private mode, the same store onReceive
        // gets from getDefaultSharedPreferences. A null selectedPricing skips the launch entirely.
        if (pricing != null &&
                pricing.showsInterstitialAt(context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("e", 0))) {
            Intent intent = new Intent(context, TransparentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Starts AutoParkService for attempt attemptIndex and schedules the next attempt if the start
     * fails. Trace: attempt 0 fails, so an alarm sends INDEX 1 four seconds later; that fails, so
     * INDEX 2 is sent; a failure at 2 takes the give-up branch. That makes at most three start
     * attempts per chain.
     */
    public static void restartAutoParkService(Context context, FirebaseAnalytics analytics,
                                              int attemptIndex) {
        Intent serviceIntent = new Intent(context, AutoParkService.class);
        serviceIntent.setAction(context.getPackageName() + ".auto_park_detected");
        // Runs before the permission check, so it still happens when the method returns early
        // without starting anything.
        ParkingHelper.cancelRestartAlarm(context);
        if (!AutoParkActivity.hasRequiredPermissions(context)) return;

        // Android O and later require startForegroundService for a service started from the
        // background. Both calls return null when no service is found.
        ComponentName componentName =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        context.startForegroundService(serviceIntent) :
                        context.startService(serviceIntent);
        if (componentName != null) { // service started
            if (attemptIndex > 0) { // recovered from an error
                ParkingUiHelper.logTimedMessage("MyBroadcastReceiver", "AutoParkService restart " +
                        "recovery. attemptIndex: " + attemptIndex);
                Bundle params = new Bundle();
                params.putInt("index", attemptIndex);
                analytics.logEvent("auto_park_service_restart_recovery", params);
            }
        } else if (attemptIndex >= 2) { // cannot recover (a missing INDEX reads as 3)
            // Once attempts are exhausted, parking is reported directly through
            // AutoParkService.notifyParked on a main-looper Handler, without a running service.
            AutoParkService.notifyParked(context, analytics, new Handler(Looper.getMainLooper()),
                    null, true);
            ParkingUiHelper.logTimedMessage("MyBroadcastReceiver", "AutoParkService restart " +
                    "failure. attemptIndex: " + attemptIndex);
            Bundle params = new Bundle();
            params.putInt("index", attemptIndex);
            analytics.logEvent("auto_park_service_restart_error", params);
        } else { // try again later
            // the alarm carries the next attempt index
            attemptIndex++;
            AlarmManager alarmManager = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) { // retry after a delay of 4 seconds
                Intent alarmIntent = new Intent(context, MyBroadcastReceiver.class);
                alarmIntent.setAction(context.getPackageName() + ".auto_park_restart_service");
                // The index travels in the alarm's extra and comes back through onReceive's
                // auto_park_restart_service branch.
                alarmIntent.putExtra("INDEX", attemptIndex);
                // Request code 0 and a fixed action give every retry the same PendingIntent
                // identity, so AlarmManager replaces any retry still pending rather than stacking
                // a second one. Extras do not count toward that identity.
                PendingIntent alarmPendingIntent =
                        PendingIntent.getBroadcast(context, 0, alarmIntent,
                                UiUtils.getPendingIntentFlags());
                long when = System.currentTimeMillis() + 4000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Doze introduced in Marshmallow
                    AlarmScheduler.setExactAlarm(alarmManager, when, alarmPendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, when, alarmPendingIntent);
                }
            }
            // attemptIndex was already incremented, so the failed attempt is logged as
            // attemptIndex - 1. This logging happens even when no AlarmManager was available and
            // no retry was scheduled.
            ParkingUiHelper.logTimedMessage("MyBroadcastReceiver", "AutoParkService start failure. " +
                    "attemptIndex: " + (attemptIndex - 1));
            Bundle params = new Bundle();
            params.putInt("index", attemptIndex - 1);
            analytics.logEvent("auto_park_service_start_error", params);
        }
    }

    @Override
    public final void onReceive(Context appContext, Intent intent) {
        if (intent == null) return;
        intent.getAction();
        ParkingUiHelper.logTimedMessage("MyBroadcastReceiver", "Intent action:" + intent.getAction());
        // Replaces the incoming context, so every later getString and any context passed on uses
        // the language chosen under that preference key.
        appContext = UiUtils.createLocalizedContext(appContext, appContext.getString(R.string.preference_language_key));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        ParkingDatabase parkingDb = ParkingDatabase.getInstance(appContext);
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
            // Only acts when preference "d" is on and BLUETOOTH_CONNECT is granted. The
            // first stored device matching the disconnected device's name or address starts
            // detection at attempt 0.
            if (sharedPref.getBoolean("d", false) && ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                // noinspection deprecation
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice != null) {
                    ArrayList<BluetoothDevice2> btDevices = parkingDb.getBluetoothDevices();
                    int length = btDevices.size();
                    for (int i = 0; i < length; i++) {
                        if (btDevices.get(i).matches(btDevice.getName(), btDevice.getAddress())) {
                            restartAutoParkService(appContext, analytics, 0);
                            return;
                        }
                    }
                }
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            // Only preference "d" gates this branch; the matching loop mirrors the disconnect
            // branch.
            if (sharedPref.getBoolean("d", false)) {
                // noinspection deprecation
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice != null) {
                    ArrayList<BluetoothDevice2> btDevices = parkingDb.getBluetoothDevices();
                    for (int i = 0; i < btDevices.size(); i++) {
                        if (btDevices.get(i).matches(btDevice.getName(), btDevice.getAddress())) {
                            Intent serviceIntent = new Intent(appContext, AutoParkService.class);
                            serviceIntent.setAction(appContext.getPackageName() + ".auto_park_detected");
                            // Done before stopping, as in restartAutoParkService, so a retry alarm
                            // from an earlier failed start cannot bring the service back after
                            // this stop.
                            ParkingHelper.cancelRestartAlarm(appContext);
                            // stopService returns true only when a running service was actually
                            // stopped, so the analytics event counts real stops only.
                            if (appContext.stopService(serviceIntent)) {
                                ParkingUiHelper.logTimedMessage("MyBroadcastReceiver", "AutoParkService explicit stop");
                                analytics.logEvent("auto_park_explicit_stop", null);
                            }
                            // Returns after the first matching device, so several matching entries
                            // still give one stop.
                            return;
                        }
                    }
                }
            }
        } else if ((appContext.getPackageName() + ".parking_time_reminder").equals(
                intent.getAction())) {
            // The reminder is dropped silently when no parking is saved. When it is shown, "z"
            // records the time, the same key the shutdown branch writes.
            ParkingRecord parking = parkingDb.getLastParking();
            if (parking != null) {
                ParkingHelper.showParkingNotification(appContext, parking,
                        ParkingUiHelper.getMarkerIcon());
                analytics.logEvent("time_reminder_notif", null);
                sharedPref.edit().putLong("z",
                        System.currentTimeMillis()).apply();
            }
        } else if ((appContext.getPackageName() + ".auto_park_approve")
                .equals(intent.getAction())) {
            // Approve and decline both dismiss the notification that sent the intent before acting
            // and then may show the transparent activity.
            ParkingHelper.cancelNotification(appContext, intent);
            ParkingUiHelper.restoreAutoPark(appContext, new Handler(Looper.getMainLooper()),
                    analytics);
            showTransparentActivity(appContext);
        } else if ((appContext.getPackageName() + ".auto_park_decline")
                .equals(intent.getAction())) {
            ParkingHelper.cancelNotification(appContext, intent);
            // Declining clears the saved parking held in preferences, whereas approving restores
            // it through restoreAutoPark.
            ParkingHelper.clearSavedParking(sharedPref);
            analytics.logEvent("auto_park_declined", null);
            showTransparentActivity(appContext);
        } else if ((appContext.getPackageName() + ".auto_park_restart_service")
                .equals(intent.getAction())) {
            // Retry alarms set by restartAutoParkService carry INDEX 1 or 2.
            restartAutoParkService(appContext, analytics, intent.getIntExtra("INDEX", 3));
        } else if ((appContext.getPackageName() + ".show_parking_from_widget")
                .equals(intent.getAction())) {
            ParkingRecord parking = parkingDb.getLastParking();
            // A photo takes precedence over a text note. When a parking exists but has neither,
            // the tap does nothing.
            if (parking == null) {
                ParkingHelper.showToast(appContext, appContext.getString(R.string.no_saved_parking));
            } else if (parking.photoPath != null) {
                Intent imageIntent = new Intent();
                imageIntent.setAction(Intent.ACTION_VIEW);
                // Before Android N a plain file URI works; from N on, exposing a file URI to
                // another app throws, so the path is wrapped through the app's FileProvider
                // authority.
                imageIntent.setDataAndType((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ?
                        Uri.fromFile(new File(parking.photoPath)) :
                        FileProvider.getUriForFile(appContext, ParkingHelper.getFileProviderAuthority(appContext),
                                new File(parking.photoPath)), "image/*");
                // The read grant lets the external viewer open the FileProvider URI. NEW_TASK is
                // needed because a receiver has no task.
                imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(imageIntent);
            } else if (parking.textNote != null) {
                Intent noteIntent = new Intent(appContext, ParkActivity.class);
                noteIntent.setAction(appContext.getPackageName() + ".show_parking_from_widget");
                // ParkActivity takes its mode from REQ_CODE: 2 shows the given parking.
                noteIntent.putExtra("REQ_CODE", 2);
                noteIntent.putExtra("parking", parking);
                noteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(noteIntent);
            }
        } else if ((appContext.getPackageName() + ".retention_not_now").equals(
                intent.getAction())) {
            ParkingHelper.cancelNotification(appContext, intent);
            // INDEX is -1 in the event when the intent carries none.
            UiUtils.logAnalyticsEvent(analytics, "retention_notif_not_now",
                    "index", String.valueOf(intent.getIntExtra("INDEX", -1)));
        } else if ((appContext.getPackageName() + ".retention_reminder")
                .equals(intent.getAction())) {
            // "aa" counts retention reminders shown so far and picks one of three variants.
            // Example: index 4 gives section 1 (title index, text fast, SplashActivity, REQ_CODE
            // 1); index 5 gives section 2 (simple_neat text); index 6 gives section 0
            // (parking_time_end texts, AutoParkActivity, REQ_CODE 5).
            int index = sharedPref.getInt("aa", 0);
            int section = index % 3; // vary the texts
            String notificationTitle =
                    (section == 1) || (section == 2) ? appContext.getString(R.string.index) : appContext.getString(R.string.parking_time_end);
            String notificationText = section == 1 ?
                    appContext.getString(R.string.fast) :
                    section == 2 ?
                            appContext.getString(R.string.simple_neat) :
                            appContext.getString(R.string.parking_time_end_description);
            // vary tap action
            Class activityClass = (section == 1) || (section == 2) ?
                    SplashActivity.class : AutoParkActivity.class;
            int reqCode = (section == 1) || (section == 2) ? 1 : 5;
            int marker = ParkingUiHelper.getMarkerIcon();
            // Without POST_NOTIFICATIONS no notification is built, but the event is still logged,
            // the counter still advances and the next reminder is still scheduled.
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // notifId is both the notification id and the request code of all three
                // PendingIntents below, tying them to this one notification.
                int notifId = ParkingHelper.nextNotificationId(appContext);
                Intent activityIntent = new Intent(appContext, activityClass);
                activityIntent.setAction(appContext.getPackageName() + ".retention_lets_go");
                activityIntent.putExtra("NOTIF_ID", notifId);
                activityIntent.putExtra("REQ_CODE", reqCode);
                activityIntent.putExtra("INDEX", index);
                // build the back stack of parent activities for the content intent
                ArrayList<Intent> intents = new ArrayList<>();
                // Parent activities come from the manifest's parent declarations, walked upward
                // from activityClass until no parent is left.
                ComponentName component = new ComponentName(appContext, activityClass);
                // insertAt stays 0. Each intent returned by NavUtils.getParentActivityIntent is put in
                // front, so the last one returned ends up first and activityIntent is appended last.
                int insertAt = intents.size();
                try {
                    Intent parentIntent = NavUtils.getParentActivityIntent(appContext, component);
                    while (parentIntent != null) {
                        intents.add(insertAt, parentIntent);
                        parentIntent = NavUtils.getParentActivityIntent(appContext,
                                parentIntent.getComponent());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A component missing from the package cannot yield a back stack, so the
                    // checked exception is rethrown unchecked.
                    throw new IllegalArgumentException(e);
                }
                intents.add(activityIntent);
                int pendingIntentFlags = UiUtils.getPendingIntentFlags();
                if (intents.isEmpty()) {
                    throw new IllegalStateException(
                            "No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                Intent[] intentsArray = intents.toArray(new Intent[0]);
                // Only the root intent gets these flags: tapping clears any existing task,
                // rebuilds the stack from the root, and Back from the root goes to the home
                // screen.
                intentsArray[0] = new Intent(intentsArray[0]).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                PendingIntent pendingIntentContent =
                        PendingIntent.getActivities(appContext, notifId,
                                intentsArray, pendingIntentFlags, null);
                // On O and later the builder is tied to channel "NOTIF_CHANNEL_ID"; older versions
                // have no channels, hence null.
                NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        new NotificationCompat.Builder(appContext, "NOTIF_CHANNEL_ID") :
                        new NotificationCompat.Builder(appContext, null);
                Intent leaveIntent = new Intent(appContext, MyBroadcastReceiver.class);
                leaveIntent.setAction(appContext.getPackageName() + ".retention_not_now");
                leaveIntent.putExtra("NOTIF_ID", notifId);
                leaveIntent.putExtra("INDEX", index);
                PendingIntent pendingIntentNotNow =
                        PendingIntent.getBroadcast(appContext, notifId,
                                leaveIntent, UiUtils.getPendingIntentFlags());
                // A fresh copy of the intent is built for the "let's go" button, which opens the
                // activity alone via getActivity instead of through the parent stack used by the
                // content tap.
                activityIntent = new Intent(appContext, activityClass);
                activityIntent.setAction(appContext.getPackageName() + ".retention_lets_go");
                activityIntent.putExtra("NOTIF_ID", notifId);
                activityIntent.putExtra("REQ_CODE", reqCode);
                activityIntent.putExtra("INDEX", index);
                PendingIntent pendingIntentLetsGo =
                        PendingIntent.getActivity(appContext, notifId, activityIntent,
                                UiUtils.getPendingIntentFlags());
                // Each action button is added only when its PendingIntent exists.
                if (pendingIntentNotNow != null) {
                    builder.addAction(0, appContext.getString(R.string.not_now), pendingIntentNotNow);
                }
                if (pendingIntentLetsGo != null) {
                    builder.addAction(0, appContext.getString(R.string.yes_lets_go), pendingIntentLetsGo);
                }
                builder.mContentIntent = pendingIntentContent;
                builder.mNotification.icon = R.drawable.ic_local_parking_black_24dp;
                builder.mColor = UiUtils.getColorCompat(appContext, R.color.colorPrimaryDark);
                builder.setContentTitle(notificationTitle);
                builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(notificationText);
                // Priority affects only versions before O; from O on, the channel's importance
                // governs.
                builder.mPriority = Notification.PRIORITY_LOW;
                builder.setAutoCancel(true);
                builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), marker));
                builder.setTicker(notificationTitle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.mCategory = Notification.CATEGORY_RECOMMENDATION;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.mChannelId = "NOTIF_CHANNEL_ID";
                }
                Notification notification = builder.build();
                // Adjusts the already built notification, passing the preference keys for sound,
                // custom voice and vibration along with ParkingHelper's reminder delays and color.
                UiUtils.configureNotification(appContext, notification,
                        appContext.getString(R.string.pref_key_notification_sound),
                        appContext.getString(R.string.custom_voice_key),
                        appContext.getString(R.string.pref_key_vibrate),
                        ParkingHelper.reminderDelays, ParkingHelper.notificationColor);
                (new NotificationManagerCompat(appContext)).notify(notifId, notification);
            }
            UiUtils.logAnalyticsEvent(analytics, "retention_notif",
                    "index", String.valueOf(index));
            // The incremented count is stored and passed on, so the next scheduled reminder picks
            // the following variant in the rotation.
            index++;
            sharedPref.edit().putInt("aa", index).apply();
            sharedPref.getInt("e", 0);
            ParkingUiHelper.scheduleRetentionReminder
                    (appContext, index);
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction()) ||
                "android.intent.action.QUICKBOOT_POWEROFF".equals(intent.getAction())) {
            // Stores the shutdown time under "z", the key the parking-time reminder also updates.
            sharedPref.edit().putLong("z", System.currentTimeMillis()).apply();
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ParkingUiHelper.checkParkingReminders(appContext, analytics, true);
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction())) {
            PackageManager packageManager = appContext.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getPackageInfo(
                        appContext.getPackageName(), 0).applicationInfo;
                // Continues only when the app is installed on external storage; any other install,
                // or a failed package lookup, returns here.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) !=
                        ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                    return; // only handled when installed on external storage
                }
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            ParkingUiHelper.checkParkingReminders(appContext, analytics, true);
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // Runs after each app update, so every step below must tolerate running more than
            // once.
            ParkingUiHelper.initDefaultPreferences(sharedPref, appContext);
            String btDeviceName = sharedPref.getString("b", null);
            // Moves the single device name once stored under "b" into table_bt_devices with a null
            // address. Removing "b" afterwards keeps later updates from inserting it again.
            if (btDeviceName != null) { // move the single stored device into the devices table
                SQLiteDatabase database = parkingDb.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", btDeviceName);
                values.put("address", (String) null);
                database.insert("table_bt_devices", null, values);
                sharedPref.edit().remove("b").apply();
            }
            if (!ParkingUiHelper.isNewUser()) {
                // Sets "ac" for existing users only, when more than two confirm zones or more than
                // one Bluetooth device exist; for example three zones or two devices set it.
                if (parkingDb.countRows("table_no_auto_park_confirm_zones") > 2 ||
                        parkingDb.countRows("table_bt_devices") > 1) {
                    sharedPref.edit().
                            putBoolean("ac", true).apply();
                }
            }
            try {
                // Turns "p" off only when the installed versionCode equals 40. A failed lookup
                // skips this step without stopping the steps that follow.
                if (appContext.getPackageManager().getPackageInfo(
                        appContext.getPackageName(), 0).versionCode == 40) {
                    sharedPref.edit().
                            putBoolean("p", false).apply();
                }
            } catch (Exception e) {
                e.toString();
            }
            // Unlike the boot and external-storage branches, this call passes false.
            ParkingUiHelper.checkParkingReminders(appContext, analytics, false);
        }
    }
}
