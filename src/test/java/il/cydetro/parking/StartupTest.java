/*
 * Checks process start and the splash hand-off under Robolectric. setUp drops the ParkingDatabase
 * singleton and fetches the application and its default preferences, which the tests seed before
 * starting a screen. startProcess clears the per-process flag so that ParKingApplication.onCreate
 * repeats its one-time work. The splash tests drive the main looper by hand and use
 * assertNoThreadOutlives to wait for the splash's pool thread, and the analytics test reads the
 * user properties that SplashActivity reported.
 */
package il.cydetro.parking;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app process starts and the splash screen hands on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private ParKingApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Nulling the singleton makes getInstance open a database for this test's application
        // instead of reusing one from an earlier test.
        ParkingDatabase.instance = null;
        app = (ParKingApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** A new process: the once-per-process block runs again. */
    private void startProcess() {
        // Without the reset, onCreate sees the flag left by an earlier start and skips the channel
        // and default setup.
        ParkingUiHelper.processInitialized = false;
        app.onCreate();
    }

    @Test
    public void processStartCreatesChannelsAndFirstLaunchDefaults() {
        startProcess();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("NOTIF_CHANNEL_ID"));
        assertNotNull(nm.getNotificationChannel("BG_NOTIF_CHANNEL_ID"));
        // "ab" being true after a first start shows that the first-launch defaults were written,
        // together with the map type preference.
        assertTrue(prefs.getBoolean("ab", false));
        assertTrue(prefs.contains(app.getString(R.string.prefs_map_type_key)));
        assertTrue(ParkingUiHelper.processInitialized);
    }

    @Test
    public void firstLaunchSetupKeepsUserChoices() {
        String key = app.getString(R.string.prefs_map_type_key);
        // The map type is already set and "ab" is false before the start, so the defaults run but
        // must leave the existing "mine" value alone.
        prefs.edit().putString(key, "mine").putBoolean("ab", false).commit();
        startProcess();
        assertEquals("mine", prefs.getString(key, null));
    }

    @Test
    public void comingToForegroundCountsLaunches() {
        int before = prefs.getInt("e", 0);
        // Turning the splash off avoids waiting out the ticks; one splash start raises the "e"
        // counter by exactly one.
        prefs.edit().putBoolean(app.getString(R.string.PREF_SHOW_SPLASH), false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(before + 1, prefs.getInt("e", 0));
    }

    /** Each pool thread started since {@code before} ends once its screen is done. */
    static void assertNoThreadOutlives(java.util.Set<Thread> before) throws InterruptedException {
        // The key set is taken at this moment, so threads the screen started later are included
        // and those in before are skipped.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads whose names start with "pool-", the prefix the default
            // java.util.concurrent executor thread factory gives, are checked.
            if (before.contains(t) || !t.getName().startsWith("pool-")) continue;
            // Each thread gets up to two seconds to end, and a failure reports the thread's name.
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    @Test
    public void splashTicksThenStartsMainActivity() throws InterruptedException {
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("REQ_CODE", 3)).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        // A max of 24 means the splash hands on after 24 ticks.
        assertEquals(24, bar.getMax());
        Intent next = null;
        // Polls for up to 200 rounds of 20 ms, about four seconds, idling the main looper each
        // round so that ticks posted from the pool thread are run.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        // The last tick starts MainActivity and then finishes on the pool thread: wait for it to end.
        assertNoThreadOutlives(before);
        // The last progress update may still be queued on the main looper after the thread ends,
        // so it is run before the progress is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The REQ_CODE extra given to the splash is passed on unchanged to MainActivity.
        assertEquals(3, next.getIntExtra("REQ_CODE", -1));
        assertEquals(24, bar.getProgress());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOffStartsMainActivityAtOnce() {
        prefs.edit().putBoolean(app.getString(R.string.PREF_SHOW_SPLASH), false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("REQ_CODE", 14)).setup().get();
        // With the splash off, MainActivity is started during setup, so no looper idling is
        // needed.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(14, next.getIntExtra("REQ_CODE", -1));
        assertTrue(splash.isFinishing());
        // A null scheduledTask shows that the tick timer was never started.
        assertNull(splash.scheduledTask);
    }

    @Test
    public void splashReportsAutoParkUserProperties() {
        // "d" true with "c" at Integer.MAX_VALUE is reported as the "activated" state with
        // notifications "never".
        prefs.edit().putBoolean("d", true).putInt("c", Integer.MAX_VALUE)
                .putBoolean(app.getString(R.string.PREF_SHOW_SPLASH), false).commit();
        // Two rows in table_bt_devices make the device-count property "2".
        for (String address : new String[]{"00:11:22:33:44:55", "66:77:88:99:AA:BB"}) {
            ContentValues values = new ContentValues();
            values.put("name", "Car");
            values.put("address", address);
            ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_bt_devices", null, values);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The properties map is kept and read again after the second start, which updates the same
        // map.
        Map<String, Object> properties = FirebaseAnalytics.getInstance(app).a.userProperties;
        assertEquals("activated", properties.get("auto_park_state"));
        assertEquals("never", properties.get("auto_park_notif_when"));
        assertEquals("2", properties.get("auto_park_num_bt_devices"));

        // "d" false and "c" 0 flip the reports to "deactivated" and "always".
        prefs.edit().putBoolean("d", false).putInt("c", 0).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("deactivated", properties.get("auto_park_state"));
        assertEquals("always", properties.get("auto_park_notif_when"));
    }
}
