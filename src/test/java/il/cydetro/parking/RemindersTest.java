/*
 * Drives the app's broadcast receiver, messaging service and boot services under Robolectric, then
 * checks what they leave behind: posted notifications, the next scheduled alarm, stored
 * preferences and logged analytics events. Each test seeds state with park, preference values or
 * static flags. It then delivers an intent or starts a service, lets the main looper run, and
 * inspects the shadows. setUp must run first because it resets static singletons and flags that
 * would otherwise carry over between tests. The helpers only read state and never clear
 * notifications or alarms, so a test's first notification or next alarm is the one its own action
 * produced.
 */
package il.cydetro.parking;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Time reminder, shutdown/boot, package replaced, retention reminder, push, boot services. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private SharedPreferences prefs;
    private String pkg;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build the database again for this test's
        // application instead of reusing one from an earlier test.
        ParkingDatabase.instance = null;
        // With a null flag the app treats the user as new, as the grandfathering and retention
        // tests show; tests that need an existing user set it to false.
        ParkingUiHelper.newUserFlag = null;
        premium.PremiumHelper.premiumFlag = false;
        // Events logged by earlier tests are dropped so lastEvent only finds events logged during
        // this test.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a.events.clear();
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Granted up front because every reminder test expects its notification to be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Inserts one parking row at a fixed location with the address "Dizengoff 50", the given start
     * time and limit in minutes, and an optional note and photo path; the reminder text is built
     * from the address and note.
     */
    private void park(long time, int minutes, String note, String photo) {
        ContentValues v = new ContentValues();
        ParkingDatabase.putParkingValues(v, new ParkingRecord(new Date(time), minutes,
                new LatLng(32.08, 34.78), "Dizengoff 50", null, photo, note));
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_parkings", null, v);
    }

    /** Delivers a broadcast as the system does: the manifest receiver's onReceive with the app context. */
    private void deliver(Intent intent) {
        // Calls onReceive directly instead of sending a broadcast, then idles the main looper so
        // work the receiver posts to the main thread finishes before any assertion.
        new MyBroadcastReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns null when nothing is scheduled, which the tests use to assert that no reminder was
     * set.
     */
    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    private Intent alarmIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The saved intent of the alarm's PendingIntent shows which broadcast action the alarm
        // will fire.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /**
     * Scans from the newest event backwards so the latest event with this name wins; an event
     * logged without parameters yields an empty Bundle, so "logged" (non-null) stays distinct from
     * "never logged" (null).
     */
    private Bundle lastEvent(String name) {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).a.events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).first.equals(name)) return events.get(i).second == null ? new Bundle() : events.get(i).second;
        }
        return null;
    }

    @Test
    public void timeReminderShowsParkingNotificationAndSetsZ() {
        // Parked an hour ago with a 60-minute limit, so the limit ends now; the photo path makes
        // the photo action appear next to edit and navigate.
        park(System.currentTimeMillis() - 3600_000, 60, "Level 2", app.getFilesDir() + "/p.jpg");
        deliver(new Intent(pkg + ".parking_time_reminder"));
        Notification n = notifications().get(0);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Dizengoff 50 [Level 2]"));
        assertEquals(3, n.actions.length); // photo, edit and navigate
        // The second action, edit, must carry request code 2 in its intent.
        assertEquals(2, shadowOf(n.actions[1].actionIntent).getSavedIntent().getIntExtra("REQ_CODE", 0));
        assertTrue(prefs.contains("z"));
    }

    @Test
    public void shutdownThenBootShowsTheMissedReminder() {
        long now = System.currentTimeMillis();
        // Shutdown stores the current time under "z", so the stored value is at least now.
        deliver(new Intent(Intent.ACTION_SHUTDOWN));
        assertTrue(prefs.getLong("z", 0) >= now);
        // the phone was shut down 45 minutes ago, and the 30-minute limit ended 15 minutes ago
        prefs.edit().putLong("z", now - 45 * 60_000).commit();
        park(now - 45 * 60_000, 30, null, null);
        // The limit ended at now-45+30 = now-15 minutes, which is after the stored shutdown time
        // and before now, so boot shows the missed reminder exactly once and logs it.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, notifications().size());
        assertNotNull(lastEvent("time_reminder_notif"));
    }

    @Test
    public void bootAndExternalAppsRescheduleAFutureTimeReminder() {
        park(System.currentTimeMillis(), 30, null, null);
        deliver(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE)); // installed on internal storage
        // The external-apps broadcast schedules nothing here, while the boot broadcast below does.
        assertNull(nextAlarm());
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Parked now with a 30-minute limit, so the limit ends in the future: boot sets an alarm
        // instead of posting a notification.
        assertEquals(pkg + ".parking_time_reminder", alarmIntent(nextAlarm()).getAction());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void packageReplacedMovesLegacyDeviceAndWritesDefaults() {
        // The package-replaced handling moves the name stored under "b" into the database's
        // Bluetooth device table and then removes "b".
        prefs.edit().putString("b", "My car").commit();
        deliver(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals("My car", ParkingDatabase.getInstance(app).getBluetoothDevices().get(0).name);
        assertFalse(prefs.contains("b"));
        // It also writes the default map type, which was never stored before.
        assertTrue(prefs.contains(app.getString(R.string.prefs_map_type_key)));
    }

    @Test
    public void packageReplacedGrandfathersLimitsAndVersion40RepromotesWatch() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(pkg, 0);
        // Reinstalls the package with versionCode 40 so that the version-specific branch of the
        // package-replaced handling runs.
        info.versionCode = 40;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Once "b" is moved into the table there are two devices, "Car A" and "Car B".
        prefs.edit().putString("b", "Car A").putBoolean("p", true).commit();
        ContentValues v = new ContentValues();
        v.put("name", "Car B");
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_bt_devices", null, v);
        deliver(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(prefs.contains("ac")); // new users (premium) are not grandfathered
        // The version-40 branch sets "p" to false, even though it was stored as true.
        assertFalse(prefs.getBoolean("p", true));
        ParkingUiHelper.newUserFlag = new AtomicBoolean(false);
        // The second run sees an existing user; "b" was already moved on the first run, so both
        // devices come from the table and "ac" is set.
        deliver(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(prefs.getBoolean("ac", false)); // an existing user with two devices
    }

    @Test
    public void retentionReminderPostsItsSectionAndTheAnswersWork() {
        // With "aa" at 1, one reminder shows the section for index 1 and advances "aa" to 2; the
        // logged index is the value before the increment.
        prefs.edit().putInt("aa", 1).commit();
        deliver(new Intent(pkg + ".retention_reminder"));
        assertEquals(2, prefs.getInt("aa", 0));
        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.index), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.fast), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // "let's go" opens the splash screen, which logs the answer and removes the notification
        Intent letsGo = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), letsGo.getComponent().getClassName());
        // Creating the splash screen from the action's intent is enough for it to log the answer
        // and cancel the notification.
        Robolectric.buildActivity(SplashActivity.class, letsGo).create();
        assertEquals("1", lastEvent("retention_notif_lets_go").getString("index"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void retentionSectionZeroOpensAutoParkAndNotNowCancels() {
        prefs.edit().putInt("aa", 3).commit(); // section 0: the auto-park screen, request code 5
        deliver(new Intent(pkg + ".retention_reminder"));
        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.parking_time_end), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent letsGo = shadowOf(n.actions[1].actionIntent).getSavedIntent();
        // In this section the "let's go" action opens AutoParkActivity with REQ_CODE 5.
        assertEquals(AutoParkActivity.class.getName(), letsGo.getComponent().getClassName());
        assertEquals(5, letsGo.getIntExtra("REQ_CODE", 0));
        // The "not now" action is a broadcast back to the receiver, which logs index "3" and
        // removes the notification.
        deliver(shadowOf(n.actions[0].actionIntent).getSavedIntent());
        assertEquals("3", lastEvent("retention_notif_not_now").getString("index"));
        assertTrue(notifications().isEmpty());
    }

    /** The user opens the app and leaves it: its only screen stops. */
    private void toBackground() {
        // setup, pause and stop leave the only activity stopped; idleFor runs main-looper work
        // that falls due within the next second, so work scheduled on stop gets to run.
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void retentionReminderIsScheduledInBackgroundForExistingUsersOnly() {
        toBackground();
        assertNull(nextAlarm()); // premium (new) users get none
        // A false flag marks an existing user, so the second trip to the background schedules the
        // retention alarm.
        ParkingUiHelper.newUserFlag = new AtomicBoolean(false);
        toBackground();
        assertEquals(pkg + ".retention_reminder", alarmIntent(nextAlarm()).getAction());
    }

    /**
     * Builds the messaging-event intent aimed at the service, with every field as a string extra
     * (the end time as a decimal string), then creates and starts the service with it.
     */
    private void push(String saleValue, long saleEnd) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("msgType", "premium_sale")
                .putExtra("saleValue", saleValue).putExtra("saleEndTime", String.valueOf(saleEnd));
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void premiumSalePushStoresSaleAndSetsReminder() {
        // The sale ends three days from now.
        long end = System.currentTimeMillis() + 86400_000L * 3;
        push("30", end);
        // The value "30" is stored as an int under "ag" and the end time under "af", and an alarm
        // with the sale-reminder action is set.
        assertEquals(30, prefs.getInt("ag", 0));
        assertEquals(end, prefs.getLong("af", 0));
        assertEquals(pkg + ".premium_sale_reminder", alarmIntent(nextAlarm()).getAction());
    }

    @Test
    public void premiumSaleIgnoredForPremiumAndClearedWhenInvalid() {
        // For premium users the push is ignored and nothing is stored.
        premium.PremiumHelper.premiumFlag = true;
        push("30", System.currentTimeMillis() + 86400_000L);
        assertFalse(prefs.contains("ag"));
        premium.PremiumHelper.premiumFlag = false;
        prefs.edit().putInt("ag", 20).putLong("af", 1L).commit();
        // A value of 150 is treated as invalid: the previously stored sale is cleared from both
        // keys and no alarm is set.
        push("150", System.currentTimeMillis() + 86400_000L);
        assertFalse(prefs.contains("ag") || prefs.contains("af"));
        assertNull(nextAlarm());
    }

    @Test
    public void bootServiceReschedulesTheTimeReminder() {
        park(System.currentTimeMillis(), 30, null, null);
        // Starting BootService directly reschedules a future time reminder, just as the boot
        // broadcast does.
        Robolectric.buildService(BootService.class, new Intent(app, BootService.class)).create().startCommand(0, 1);
        assertEquals(pkg + ".parking_time_reminder", alarmIntent(nextAlarm()).getAction());
    }

    @Test
    public void restartTimeReminderOnPowerUpShowsMissedReminder() {
        // The limit ended 30 minutes ago, and "z" is two hours ago, before the parking began, so
        // the reminder counts as missed; with is_power_up the service posts it once.
        park(System.currentTimeMillis() - 3600_000, 30, null, null);
        prefs.edit().putLong("z", System.currentTimeMillis() - 7200_000).commit();
        Robolectric.buildService(RestartTimeReminderWearService.class,
                new Intent(app, RestartTimeReminderWearService.class).putExtra("is_power_up", true)).create().startCommand(0, 1);
        assertEquals(1, notifications().size());
    }
}
