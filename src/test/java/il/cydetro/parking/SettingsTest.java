/*
 * Tests the settings screen under Robolectric by driving its preference list as a user would:
 * tapping rows, picking entries from the dialogs those rows open and confirming alert dialogs. It
 * then checks stored preferences, row summaries and the result the activity returns. Several tests
 * start from MainActivity and feed the settings result back with receiveResult, so they cover how
 * the main screen applies changed keys or restarts itself. Static state is reset before each test.
 * SDK_INT, which one test lowers, is restored after each test so a lowered level cannot leak into
 * later tests.
 */
package il.cydetro.parking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;

import androidx.preference.Preference;

import com.google.android.gms.maps.model.LatLng;

import app.dialog.ImagePickerDialogFragment;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingHelper;
import parking.ParkingRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private android.app.Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Dropping the static instance makes the database open again for this test's application.
        ParkingDatabase.instance = null;
        ParkingUiHelper.newUserFlag = null;
        premium.PremiumHelper.premiumFlag = false;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void realSdk() {
        sdk(Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }

    private static void sdk(int level) {
        // Overwrites Build.VERSION.SDK_INT by reflection, so app code that branches on the API
        // level takes the branch for the given level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsActivity open(Intent intent) {
        // setup runs create, start and resume; idling afterwards lets posted work finish so the
        // preference list is filled before the tests read it.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private SettingsActivity open() {
        return open(new Intent(app, SettingsActivity.class).putExtra("REQ_CODE", 4));
    }

    private MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        return m;
    }

    /** Opens settings from the main screen's menu; returns the request the main screen started. */
    private static IntentForResult settingsFrom(MainActivity m) {
        // Clicking the menu item makes the main screen start settings for a result; the recorded
        // request's intent opens SettingsActivity and later carries the result back.
        shadowOf(m).clickMenuItem(R.id.menu_prefs);
        return shadowOf(m).getNextStartedActivityForResult();
    }

    private static ListView list(SettingsActivity a) {
        // The fragment in settings_container_view has a ListView root whose adapter holds one
        // Preference item per shown row.
        return (ListView) a.getFragmentManager().findFragmentById(R.id.settings_container_view).getView();
    }

    /** The shown row of the preference with this key, or null. */
    private static Preference row(SettingsActivity a, int keyRes) {
        ListView l = list(a);
        // A linear search by key string that returns null when the row is not shown, so summary()
        // on a missing row fails with a NullPointerException.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Preference p = (Preference) l.getAdapter().getItem(i);
            if (a.getString(keyRes).equals(p.getKey())) return p;
        }
        return null;
    }

    private static void tap(SettingsActivity a, int keyRes) {
        ListView l = list(a);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Items are compared by identity with the row found by key, so only the matching
            // position is clicked; if no row matches, nothing is clicked and only the looper is
            // idled.
            if (l.getAdapter().getItem(i) == row(a, keyRes)) l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        }
        idle();
    }

    /** Taps a list preference's row and picks the entry at index. */
    private static void choose(SettingsActivity a, int keyRes, int index) {
        tap(a, keyRes);
        // The list preference opens an alert dialog, and clicking its item at this index selects
        // that entry; for example, index 3 of the date format gives the "2024-12-31" style.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    private static void yes() {
        // Only the latest dialog is confirmed, so a chain of confirmations needs one call per
        // dialog, in order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String summary(SettingsActivity a, int keyRes) {
        return row(a, keyRes).getSummary().toString();
    }

    @Test
    public void screenShowsEveryPreferenceTheAppReadsWithItsSummary() {
        SettingsActivity a = open();
        int[] keys = {R.string.preference_language_key, R.string.pref_distance_units, R.string.time_format_pref,
                R.string.date_format_pref, R.string.age_limit_pref, R.string.prefs_map_type_key, R.string.prefs_ui_theme_key,
                R.string.PREF_SHOW_SPLASH, R.string.custom_voice_key, R.string.pref_key_notification_sound,
                R.string.pref_key_vibrate, R.string.pref_key_parking_location_notification, R.string.pref_key_vehicle,
                R.string.pref_key_vehicle_size, R.string.pref_key_system_notifications, R.string.pref_key_privacy_policy,
                R.string.pref_key_imagePicker_mode, R.string.pref_key_view_advanced_metrics};
        // The key string is the assertion message so that a failure names the row with the empty
        // summary.
        for (int key : keys) assertFalse(a.getString(key), summary(a, key).isEmpty());
        // Summaries end with the current value in brackets; with nothing stored these are the
        // defaults.
        assertTrue(summary(a, R.string.pref_distance_units).endsWith("[Meters]"));
        assertTrue(summary(a, R.string.age_limit_pref).endsWith("[Keep all]"));
    }

    @Test
    public void changedPreferenceUpdatesSummaryAndTheMainScreenAppliesIt() {
        MainActivity m = main();
        IntentForResult request = settingsFrom(m);
        SettingsActivity a = open(request.intent);
        choose(a, R.string.date_format_pref, 3);
        assertTrue(summary(a, R.string.date_format_pref).endsWith("[2024-12-31]"));
        // Going back finishes with RESULT_OK and a "changed_prefs_keys" list that names every key
        // changed on this visit.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<?> keys = (ArrayList<?>) shadowOf(a).getResultIntent().getSerializableExtra("changed_prefs_keys");
        assertTrue(keys.contains(a.getString(R.string.date_format_pref)));
        // Passing the result back to the main screen makes it apply the new date format to the
        // fragment tagged "FRAG".
        shadowOf(m).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        idle();
        LastParkingFragment f = (LastParkingFragment) m.getFragmentManager().findFragmentByTag("FRAG");
        assertEquals("yyyy-MM-dd", ((SimpleDateFormat) f.dateFormat).toPattern());
    }

    @Test
    public void languageChangeRestartsTheMainScreenInTheNewLocale() {
        MainActivity m = main();
        IntentForResult request = settingsFrom(m);
        SettingsActivity a = open(request.intent);
        choose(a, R.string.preference_language_key, 4); // Français
        // A language choice finishes settings at once with key_restart_app set, without waiting
        // for back.
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("key_restart_app", false));
        shadowOf(m).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
        // The main screen finishes and starts itself again, and the new instance built from that
        // intent runs in the French locale.
        assertTrue(m.isFinishing());
        Intent restart = shadowOf(m).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).create().get();
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static GridView iconPicker(SettingsActivity a) {
        tap(a, R.string.pref_key_parking_location_notification);
        // The picker dialog fragment is found by its tag, and its grid is looked up by id inside
        // it.
        return ((ImagePickerDialogFragment) a.getFragmentManager().findFragmentByTag("ParkMarkerPicker")).z0
                .findViewById(R.id.gridview);
    }

    @Test
    public void markerIconPickerStoresTheIcon() {
        premium.PremiumHelper.premiumFlag = true; // premium users pick any icon
        SettingsActivity a = open();
        GridView grid = iconPicker(a);
        // The grid has three columns and one cell per entry of ParkingHelper.iconIds.
        assertEquals(3, grid.getNumColumns());
        assertEquals(ParkingHelper.iconIds.length, grid.getAdapter().getCount());
        // Position 4 stores iconIds[4] under "ae" and records "ae" among the changed keys, so the
        // result reports it.
        grid.performItemClick(null, 4, 4);
        idle();
        assertEquals(ParkingHelper.iconIds[4], prefs.getInt("ae", 0));
        assertTrue(a.changedPrefsKeys.contains("ae"));
    }

    @Test
    public void markerIconsBeyondTheFreeTwoAskNonPremiumUsersToUpgrade() {
        SettingsActivity a = open();
        // Without premium, position 4 stores nothing and shows the upgrade dialog with REQ_CODE 19
        // instead.
        iconPicker(a).performItemClick(null, 4, 4);
        idle();
        assertFalse(prefs.contains("ae"));
        Bundle upgrade = a.getFragmentManager().findFragmentByTag("BulletListDialog").getArguments();
        assertEquals(19, upgrade.getInt("REQ_CODE"));
        assertTrue(android.graphics.Color.luminance(upgrade.getInt("BULLET_TINT_COLOR")) < 0.2f); // dark bullets on the light dialog
        java.util.List<?> items = (java.util.List<?>) upgrade.getSerializable("ITEMS");
        // The dialog's layout holds one row per item, and each row is checked in order against the
        // ITEMS list.
        android.view.ViewGroup rows = ShadowAlertDialog.getLatestDialog().findViewById(R.id.layout);
        assertTrue(items.size() > 1);
        for (int i = 0; i < items.size(); i++) // rows in the given order
            assertEquals(items.get(i), ((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        // Position 1 is within the free two, so it is stored without asking.
        iconPicker(a).performItemClick(null, 1, 1);
        idle();
        assertEquals(ParkingHelper.iconIds[1], prefs.getInt("ae", 0));
    }

    /** Below Android 8 the app picks the sound itself (from 8 on the channel does). SDK_INT is lowered only while
     *  the app's code runs: Robolectric's own calls need the real level. */
    @Test
    public void pickedNotificationSoundIsWhatTheNotificationsPlay() {
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // At API 25 the settings screen shows the sound row that opens the ringtone picker.
        sdk(Build.VERSION_CODES.N_MR1);
        SettingsActivity a = open();
        tap(a, R.string.pref_key_app_notifications);
        realSdk();
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // The picked URI comes back as the picker's result and becomes the stored notification
        // sound.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        // Setting the sound preference to "always" makes the reminder play a sound.
        prefs.edit().putString(a.getString(R.string.pref_key_notification_sound), a.getString(R.string.always)).commit();
        ContentValues v = new ContentValues();
        ParkingDatabase.putParkingValues(v, new ParkingRecord(new Date(), 30, new LatLng(32.08, 34.78), "Main St 1",
                null, null, null));
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_parkings", null, v);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The level is lowered again only around onReceive, so the reminder sets its own sound
        // from the stored pick instead of relying on a channel.
        sdk(Build.VERSION_CODES.N_MR1);
        new MyBroadcastReceiver().onReceive(app, new Intent(app.getPackageName() + ".parking_time_reminder"));
        realSdk();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(sound, shadowOf(nm).getAllNotifications().get(0).sound);
    }

    @Test
    public void resetRestoresDefaultsKeepsLaunchCountAndRestarts() {
        // Seeds a custom time format, a launch count of 7 under "e" and the satellite map type, so
        // the reset has values to undo.
        prefs.edit().putString(app.getString(R.string.time_format_pref), "HH:mm").putInt("e", 7)
                .putString(app.getString(R.string.prefs_map_type_key), "satellite").commit();
        SettingsActivity a = open();
        int launches = prefs.getInt("e", 0); // counted up as the app came to the foreground
        // The advanced-metrics row starts the reset, which asks for confirmation twice.
        tap(a, R.string.pref_key_view_advanced_metrics);
        yes();
        assertFalse(a.isFinishing()); // a second confirmation first
        yes();
        // The reset removes the time format, keeps "e" at the value read after opening, and writes
        // "normal" back as the default map type.
        assertFalse(prefs.contains(app.getString(R.string.time_format_pref)));
        assertEquals(launches, prefs.getInt("e", 0));
        assertEquals("normal", prefs.getString(app.getString(R.string.prefs_map_type_key), null));
        // After resetting, settings finishes and asks the main screen to restart.
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("key_restart_app", false));
    }

    @Test
    public void motorcycleDisablesTheCarSize() {
        SettingsActivity a = open();
        assertTrue(row(a, R.string.pref_key_vehicle_size).isEnabled());
        // Entry 1 of the vehicle list disables the size row, and entry 2 enables it again.
        choose(a, R.string.pref_key_vehicle, 1);
        assertFalse(row(a, R.string.pref_key_vehicle_size).isEnabled());
        choose(a, R.string.pref_key_vehicle, 2);
        assertTrue(row(a, R.string.pref_key_vehicle_size).isEnabled());
    }

    @Test
    public void untickingTheSplashSkipsItAtTheNextStart() {
        SettingsActivity a = open();
        // Tapping the checkbox row turns it from its default of true to false and records the key
        // as changed.
        tap(a, R.string.PREF_SHOW_SPLASH);
        assertFalse(prefs.getBoolean(app.getString(R.string.PREF_SHOW_SPLASH), true));
        assertTrue(a.changedPrefsKeys.contains(app.getString(R.string.PREF_SHOW_SPLASH)));
        // With the splash screen turned off, SplashActivity forwards straight to MainActivity.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSettingsRowOpensTheChannelSettings() {
        SettingsActivity a = open();
        tap(a, R.string.pref_key_system_notifications);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The row opens the system settings for the app's channel NOTIF_CHANNEL_ID.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals("NOTIF_CHANNEL_ID", i.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
