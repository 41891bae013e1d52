/*
 * Robolectric tests for the main screen: each test seeds the default shared preferences and rows
 * of table_parkings, starts MainActivity with the intent the splash screen sends, runs the main
 * looper, and then checks the views of the parking card, the map held by LastParkingFragment, the
 * dialogs, and the intents the activity starts. setUp clears static singletons and flags so that
 * no state carries over between tests. start() drains the queue of started activities, so that a
 * later getNextStartedActivity() only returns what a test's own clicks produced. Row ids start at
 * 1 in each test, because each test begins with an empty table.
 */
package il.cydetro.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingRecord;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (MainActivity with LastParkingFragment), started as SplashActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Parking position used for every seeded row; several tests compare map markers and intent
     * extras against it.
     */
    private static final LatLng CAR = new LatLng(32.08, 34.78);
    private ParKingApplication app;
    private SharedPreferences prefs;

    /**
     * Runs before every test. The statics touched here outlive a single activity, so they are
     * reset to keep one test's database instance, user flag or pricing out of the next test.
     */
    @Before
    public void setUp() {
        ParkingDatabase.instance = null;
        ParkingUiHelper.newUserFlag = null;
        ParkingUiHelper.selectedPricing = null;
        // Both remote-config caches are given null, so only remoteConfigOffersNewerVersion, which
        // fills the fetched cache itself, sees any fetched values.
        remoteConfig().fetchedConfigsCache.e(null);
        remoteConfig().activatedConfigsCache.e(null);
        app = (ParKingApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // the rating prompt (launch counter 0) would otherwise open on every start
        prefs.edit().putBoolean("g", true).commit();
    }

    /**
     * Looks up the FirebaseRemoteConfig of the default FirebaseApp through its
     * RemoteConfigComponent; setUp and the version test reach its caches through it.
     */
    private static FirebaseRemoteConfig remoteConfig() {
        return ((RemoteConfigComponent) FirebaseApp.c().b(RemoteConfigComponent.class)).a();
    }

    /**
     * Runs every task queued on the paused main looper, so broadcasts, posted UI updates and
     * dialog callbacks finish before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent SplashActivity sends. */
    private Intent mainIntent() {
        return new Intent(app, MainActivity.class).putExtra("REQ_CODE", 0);
    }

    /**
     * Builds the activity through create, start, resume and the first layout, then idles the
     * looper so the fragment and the card finish loading.
     */
    private MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        while (shadowOf(a).getNextStartedActivity() != null) ; // the location permission request
        // The empty-bodied loop above pops every queued start, including the location permission
        // request, so that later getNextStartedActivity() calls start from an empty queue.
        return a;
    }

    private static LastParkingFragment frag(MainActivity a) {
        return (LastParkingFragment) a.getSupportFragmentManager().findFragmentByTag("FRAG");
    }

    /**
     * Inserts directly into table_parkings, bypassing the park screen, and returns the new row id
     * (SQLiteDatabase.insert gives -1 on failure). A zero duration and null description or note
     * are allowed and exercise the card's fallbacks.
     */
    private long addRow(long time, int minutes, String desc, String note) {
        ParkingRecord r = new ParkingRecord(new Date(time), minutes, CAR, desc, null, null, note);
        ContentValues v = new ContentValues();
        ParkingDatabase.putParkingValues(v, r);
        return ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_parkings", null, v);
    }

    private int rows() {
        return ParkingDatabase.getInstance(app).countRows("table_parkings");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks a view, lets queued work run, and returns the next activity the click started, or
     * null if it started none.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals s, or null if
     * there is none. Drawer items and dialog messages are found this way because their view ids
     * are not known here.
     */
    private static View findText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The most recent dialog shown in this process. press() acts on it, so a test must open the
     * dialog it means to answer just before calling press().
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    @Test
    public void mainScreenOpensWithToolbarDrawerFragmentAndMap() {
        MainActivity a = start(mainIntent());
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals("Find your car", String.valueOf(toolbar.getSubtitle()));
        LastParkingFragment f = frag(a);
        assertSame(f, a.currentFragment);
        assertEquals(R.id.fragment, f.getId());
        assertNotNull(a.navigationView.findViewById(R.id.imageView).getBackground());
        assertNotNull(f.map);
        assertTrue(shown(a, R.id.parking_map));
    }

    @Test
    public void cardShowsLastParkingWithCountdownAndMarker() {
        // Worked example: the parking started 10 minutes ago with a 60-minute limit, so about 50
        // minutes remain. The countdown reads 50:00 down to 49:xx, depending on how much time
        // passes before the card is drawn.
        long start = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10);
        addRow(start, 60, "Main St 1", "Level 2");
        prefs.edit().putString(app.getString(R.string.time_format_pref), "HH:mm")
                .putString(app.getString(R.string.date_format_pref), "dd/MM/yyyy").commit();
        MainActivity a = start(mainIntent());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(start)), text(a, R.id.tv_starttime));
        assertEquals("Main St 1", text(a, R.id.tv_address));
        assertEquals("Level 2", text(a, R.id.tv_note));
        assertTrue(text(a, R.id.tv_countdown).matches("(49|50):\\d\\d"));
        assertFalse(shown(a, R.id.no_parking_view));
        // The first marker on the map delegate must be the car, at the position of the seeded row.
        assertEquals(CAR, frag(a).map.delegate.markers.get(0).position);
    }

    @Test
    public void drawerItemsStartHistoryAndAbout() {
        MainActivity a = start(mainIntent());
        findText(a.navigationView, "History").performClick();
        // Drawer clicks start activities without a result request, so each target is read from the
        // plain started-activity queue.
        assertEquals(HistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        findText(a.navigationView, "About").performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuTipsAndSettingsResult() {
        // A row with no description is seeded so that the card has a start time the settings
        // result can re-render.
        addRow(System.currentTimeMillis(), 0, null, null);
        MainActivity a = start(mainIntent());
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_showtips));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The tips screen receives a serializable list of exactly 8 tips.
        assertEquals(8, ((ArrayList<?>) help.getSerializableExtra("TIP_LIST")).size());
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_prefs));
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is opened for a result with request code 4; receiveResult below answers that
        // request.
        assertEquals(4, settings.getIntExtra("REQ_CODE", 0));
        String key = app.getString(R.string.time_format_pref);
        // A format with a quoted literal 't' followed by the hour. After the result lists this key
        // as changed, the card's start time must end with the current hour in that format, which
        // proves the card was redrawn without restarting.
        prefs.edit().putString(key, "'t'HH").commit();
        ArrayList<String> keys = new ArrayList<>();
        keys.add(key);
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("changed_prefs_keys", keys));
        assertTrue(text(a, R.id.tv_starttime).endsWith(new SimpleDateFormat("'t'HH", Locale.US).format(new Date())));
    }

    @Test
    public void fabAndCardButtons() {
        // Each card button is tried in turn on one seeded row; every click returns the intent it
        // launched.
        addRow(System.currentTimeMillis(), 0, "Main St 1", null);
        MainActivity a = start(mainIntent());
        Intent park = click(a, R.id.fab);
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        // Request codes seen here: 1 for a new parking from the FAB, 2 for the card's edit button,
        // 15 for the map menu's edit.
        assertEquals(1, park.getIntExtra("REQ_CODE", 0));
        assertEquals(Intent.ACTION_VIEW, click(a, R.id.lastparking_navigate_button).getAction());
        assertEquals(Intent.ACTION_CHOOSER, click(a, R.id.lastparking_share_button).getAction());
        Intent edit = click(a, R.id.lastparking_edit_button);
        assertEquals(2, edit.getIntExtra("REQ_CODE", 0));
        assertEquals(CAR, ((ParkingRecord) edit.getParcelableExtra("parking")).location);
        Intent layers = click(a, R.id.lastparking_layers_button); // the map menu's edit
        assertEquals(15, layers.getIntExtra("REQ_CODE", 0));
        assertEquals(CAR, ((ParkingRecord) layers.getParcelableExtra("parking")).location);
        LastParkingFragment f = frag(a);
        click(a, R.id.lastparking_satellite_button);
        // Map type 2 is the Google Maps satellite type. The choice is also stored in preferences
        // so it survives a restart.
        assertEquals(2, f.map.delegate.mapType);
        assertEquals("satellite", prefs.getString(app.getString(R.string.prefs_map_type_key), null));
    }

    @Test
    public void deleteAsksThenDeletesRowAndBroadcasts() {
        addRow(System.currentTimeMillis(), 0, "Main St 1", null);
        MainActivity a = start(mainIntent());
        click(a, R.id.lastparking_delete_button);
        press(AlertDialog.BUTTON_POSITIVE);
        // A positive answer to the confirmation removes the only row, sends the package-prefixed
        // parking_deleted broadcast, and switches the card to the empty view.
        assertEquals(0, rows());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> (app.getPackageName() + ".parking_deleted").equals(i.getAction())));
        assertTrue(shown(a, R.id.no_parking_view));
    }

    @Test
    public void autoParkDialogOkStoresTheSpot() {
        // Seeds the preference entries that the auto-park flow reads: "j" gets a time, "i" and "h"
        // get the bit patterns of the car's latitude and longitude, and "k" gets a description.
        prefs.edit().putLong("j", System.currentTimeMillis()).putLong("i", Double.doubleToLongBits(CAR.latitude))
                .putLong("h", Double.doubleToLongBits(CAR.longitude)).putString("k", "Main St 1").commit();
        // The package-prefixed auto_park_main action makes the activity open the auto-park dialog
        // instead of the plain card.
        start(new Intent(app.getPackageName() + ".auto_park_main").setClass(app, MainActivity.class));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rows());
        assertEquals("Main St 1", ParkingDatabase.getInstance(app).getLastParking().description);
        // After storing the spot, "j" is removed, so the same detection is not offered again.
        assertFalse(prefs.contains("j"));
    }

    @Test
    public void broadcastsRefreshTheCard() {
        // The card starts empty. It must fill in from the parking_updated broadcast alone, with id
        // 1 being the first row of the empty table, and then empty again on all_parkings_deleted.
        MainActivity a = start(mainIntent());
        assertTrue(shown(a, R.id.no_parking_view));
        addRow(System.currentTimeMillis(), 0, "Main St 1", null);
        app.sendBroadcast(new Intent(app.getPackageName() + ".parking_updated").putExtra("id", 1));
        idle();
        assertEquals("Main St 1", text(a, R.id.tv_address));
        ParkingDatabase.getInstance(app).getWritableDatabase().delete("table_parkings", null, null);
        app.sendBroadcast(new Intent(app.getPackageName() + ".all_parkings_deleted"));
        idle();
        assertTrue(shown(a, R.id.no_parking_view));
    }

    @Test
    public void locationFixFitsCameraToCarAndUser() {
        // The fine location permission is granted before start, so the fragment enables the
        // my-location layer and listens for fixes.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        addRow(System.currentTimeMillis(), 0, null, null);
        MainActivity a = start(mainIntent());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.1);
        fix.setLongitude(34.8);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        LastParkingFragment f = frag(a);
        assertEquals(new LatLng(32.1, 34.8), f.lastLatLng);
        assertTrue(f.map.delegate.myLocationEnabled);
        // Worked example: car at 32.08, 34.78 and user at 32.1, 34.8. The user is north and east
        // of the car on both axes, so the camera bounds run from the car (southwest) to the user
        // (northeast).
        assertEquals(new LatLng(32.08, 34.78), f.map.delegate.cameraBounds.southwest);
        assertEquals(new LatLng(32.1, 34.8), f.map.delegate.cameraBounds.northeast);
    }

    @Test
    public void remoteConfigOffersNewerVersion() throws Exception {
        // Stored as 1 so that this start counts as launch 2, which keeps the launch-counter
        // dialogs out of the way of the update dialog.
        prefs.edit().putInt("e", 1).commit(); // the start counts this launch: 2
        // Fills the fetched cache with a version code of 99 and the name 9.9. The dialog message
        // must quote that name.
        remoteConfig().fetchedConfigsCache.e(new ConfigContainer(new org.json.JSONObject()
                .put("latest_version_code", 99).put("latest_version_name", "9.9")));
        MainActivity a = start(mainIntent());
        assertTrue(a.showedStartupDialog);
        assertNotNull(findText(dialog().getWindow().getDecorView(), "Version 9.9 is available in the Play Store."));
    }

    @Test
    public void ageLimitCleanupKeepsCurrentParking() {
        // Worked example: rows 1 and 3 are 40 days old and row 2 is new, with a 30-day limit. Row
        // 3 is the last one inserted and survives despite its age, so only row 1 is deleted and
        // two rows remain.
        long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40);
        addRow(old, 0, "old", null);
        addRow(System.currentTimeMillis(), 0, "new", null);
        addRow(old, 0, "current", null);
        prefs.edit().putString(app.getString(R.string.age_limit_pref), "30").commit();
        start(mainIntent());
        assertEquals(2, rows());
        assertNull(ParkingDatabase.getInstance(app).getParkingById(1));
    }

    @Test
    public void bannerFailsAndPromptShowsWhenNotPremium() {
        // A fresh non-premium flag, plus processInitialized set to false, lets app.onCreate()
        // rerun its per-process setup, so the ad layout is set up for this start.
        ParkingUiHelper.newUserFlag = new AtomicBoolean(false); // a non-premium process start
        ParkingUiHelper.processInitialized = false;
        app.onCreate();
        MainActivity a = start(mainIntent());
        assertTrue(shown(a, R.id.ad_layout));
        View button = a.findViewById(R.id.ad_layout).findViewById(R.id.pending_ad_button);
        assertTrue(button.isShown());
        // The pending-ad button is visible and carries the OK label.
        assertEquals(app.getString(R.string.button_ok), ((TextView) button).getText().toString());
    }

    // ---- rules and branches ----

    @Test
    public void cardWithoutParkingAndWithExpiredTimeLimit() {
        // With no rows, only the empty view shows and every detail field is hidden.
        MainActivity a = start(mainIntent());
        assertTrue(shown(a, R.id.no_parking_view));
        for (int id : new int[]{R.id.tv_starttime, R.id.tv_address, R.id.tv_countdown, R.id.tv_note}) assertFalse(shown(a, id));
        // Worked example: the parking started 2 hours ago with a 60-minute limit, so the time ran
        // out an hour ago. The countdown stops at 00:00 in red instead of going negative. With no
        // description, the address falls back to the coordinates.
        addRow(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2), 60, null, null);
        a = start(mainIntent());
        assertEquals("00:00", text(a, R.id.tv_countdown));
        assertEquals(android.graphics.Color.RED, ((TextView) a.findViewById(R.id.tv_countdown)).getCurrentTextColor());
        assertEquals("(32.08,34.78)", text(a, R.id.tv_address));
        assertFalse(shown(a, R.id.tv_note));
    }

    @Test
    public void settingsResultAskingForRestartRestartsMainActivity() {
        MainActivity a = start(mainIntent());
        shadowOf(a).clickMenuItem(R.id.menu_prefs);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        // key_restart_app makes the activity finish and start itself again. The restart intent
        // carries showed_startup_dialog, which launchCounterPicksAtMostOneStartupDialog shows
        // suppresses a second startup dialog.
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("key_restart_app", true));
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.hasExtra("showed_startup_dialog"));
    }

    @Test
    public void launchCounterPicksAtMostOneStartupDialog() {
        // Each pair is a stored launch-counter value "e" and the request code of the startup
        // dialog expected for it, with -1 meaning no dialog. Preferences are cleared on each
        // round, so the "g" entry from setUp is gone as well.
        int[][] cases = {{8, 7}, {16, 8}, {24, 9}, {3, -1}, {49, 10}};
        for (int[] c : cases) {
            prefs.edit().clear().putInt("e", c[0]).commit();
            MainActivity a = start(mainIntent());
            assertEquals("e=" + c[0], c[1] != -1, a.showedStartupDialog);
            // The dialog is located as an AlertDialogFragment by its tag, and its request code
            // identifies which startup dialog was chosen.
            if (c[1] != -1) assertEquals(c[1], ((app.dialog.AlertDialogFragment) a.getSupportFragmentManager().findFragmentByTag("AlertDialog")).requestCode);
        }
        // The latest dialog is the one from the last case, 49. Answering it positively must keep
        // it from appearing at 7 afterwards.
        press(AlertDialog.BUTTON_POSITIVE); // rating: a positive answer retires the prompt
        prefs.edit().putInt("e", 7).commit();
        assertNull(start(mainIntent()).getSupportFragmentManager().findFragmentByTag("AlertDialog"));
        prefs.edit().putInt("e", 8).commit(); // a restarted activity shows no second dialog
        assertNull(start(mainIntent().putExtra("showed_startup_dialog", true)).getSupportFragmentManager().findFragmentByTag("AlertDialog"));
    }

    @Test
    public void autoParkUndoClearsSpotAndEditOpensParkScreen() {
        Intent autoPark = new Intent(app.getPackageName() + ".auto_park_main").setClass(app, MainActivity.class)
                .putExtra("last_lat_lng", CAR);
        // Only "j" is set here; the position comes from the last_lat_lng extra instead of the
        // stored bits.
        prefs.edit().putLong("j", 1L).commit();
        MainActivity a = start(autoPark);
        // The neutral button opens the park screen in auto-park edit mode (request code 6) and
        // passes the detected position on.
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".auto_park_edit", edit.getAction());
        assertEquals(6, edit.getIntExtra("REQ_CODE", 0));
        assertEquals(CAR, edit.getParcelableExtra("last_lat_lng"));
        start(autoPark);
        // The negative button drops the detection: "j" is removed and no row is written.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("j"));
        assertEquals(0, rows());
    }

    @Test
    public void permissionAskedOnceAndPermanentDenialOffersAppSettings() {
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity a = c.get();
        idle();
        // The permission request appears as an activity started for a result, with the requested
        // names in a framework extra; the result is sent back through that same extra.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, names);
        // A result of -1 is PERMISSION_DENIED. The screen then shows a dialog whose positive
        // button opens the app's system settings page.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Pausing and resuming must not ask again, which shows the permission is only requested
        // once.
        c.pause().resume();
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void ageLimitThatIsNoNumberIsTurnedOff() {
        // Both rows date from time 0, so any numeric age limit would delete them. Keeping both
        // shows the invalid value "soon" disabled the cleanup instead of being read as a number.
        addRow(0L, 0, null, null);
        addRow(0L, 0, null, null);
        prefs.edit().putString(app.getString(R.string.age_limit_pref), "soon").commit();
        start(mainIntent());
        assertEquals(2, rows());
        assertEquals(app.getString(R.string.off), prefs.getString(app.getString(R.string.age_limit_pref), null));
    }

    @Test
    public void premiumUserGetsNoAdLayout() {
        // With setUp leaving no new-user flag, the start takes the premium path and the ad layout
        // stays hidden.
        MainActivity a = start(mainIntent());
        assertFalse(shown(a, R.id.ad_layout));
    }
}
