/*
 * Tests the zones on the auto-park screen and the zone editor it opens for a result. autoPark
 * starts the auto-park screen and keeps its controller. save plays the round trip the system does:
 * it takes the pending for-result intent, pauses the auto-park screen, runs the editor with that
 * intent, lets the test edit, confirms and hands the result intent back before resuming. zone
 * writes zone rows straight into the database and fix feeds a GPS location, and the tests then
 * read the zones back through ParkingDatabase.
 */
package il.cydetro.parking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.widget.*;

import com.google.android.gms.maps.model.LatLng;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.parking.helpers.*;

/** Zones on the auto-park screen and the zone editor. */
@RunWith(RobolectricTestRunner.class)
public class ZoneEditorTest {
    Application app;

    @Before
    public void setUp() {
        // Each test gets its own database; a null newUserFlag leaves the new-user check to the app
        // unless a test sets it.
        ParkingDatabase.instance = null;
        ParkingUiHelper.newUserFlag = null;
        app = RuntimeEnvironment.getApplication();
        // With fine location granted, the screens can receive the locations that fix simulates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept so that save can pause and resume the same screen around the editor.
     */
    org.robolectric.android.controller.ActivityController<AutoParkActivity> autoParkScreen;

    AutoParkActivity autoPark(int reqCode) {
        Intent i = new Intent(app, AutoParkActivity.class).putExtra("REQ_CODE", reqCode);
        autoParkScreen = Robolectric.buildActivity(AutoParkActivity.class, i).setup();
        return autoParkScreen.get();
    }

    ZoneEditorActivity editor(Intent i) {
        return Robolectric.buildActivity(ZoneEditorActivity.class, i).setup().get();
    }

    void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // A 5 m accuracy and the current time give a precise, current fix.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // The location is posted through LocationManager and delivered when the main looper is
        // idled.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    void zone(String label, double lat) {
        ParkingSpot z = new ParkingSpot(label);
        z.location = new LatLng(lat, 34.78);
        ContentValues v = new ContentValues();
        ParkingDatabase.putZoneValues(v, z);
        // Writing rows directly bypasses the screens, so tests can start with zones already in
        // place.
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_no_auto_park_confirm_zones", null, v);
    }

    ZoneEditorActivity activity;

    /** Edits in the editor the auto-park screen started, saves, and hands the result back as the system does. */
    void save(AutoParkActivity a, String name, Runnable edit) {
        // Taking the intent removes it, so later checks see only newer starts.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Pausing mirrors the editor covering the auto-park screen, so the resume below runs the
        // screen's return path.
        autoParkScreen.pause();
        activity = editor(started.intent);
        if (name != null) ((EditText) activity.findViewById(R.id.edit_text_zone_name)).setText(name);
        edit.run();
        activity.findViewById(R.id.button_back).performClick();
        // The back button saves, so the editor must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is delivered with the editor's own result intent, as the system would deliver
        // it.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        autoParkScreen.resume(); // the banner loads again on coming back
        idle();
    }

    @Test
    public void addZoneStoresEditedZone() {
        AutoParkActivity a = autoPark(0);
        a.findViewById(R.id.addZoneButton).performClick();
        // The add button opens the editor for a result with REQ_CODE 12.
        assertEquals(12, shadowOf(a).peekNextStartedActivityForResult().intent.getIntExtra("REQ_CODE", 0));
        save(a, null, () -> {
            fix(32.08, 34.78); // the zone is centred on the current location
            ((SeekBar) activity.findViewById(R.id.seek_bar_radius)).setProgress(150);
            activity.findViewById(R.id.switch_enabled).performClick();
        });
        ParkingSpot z = ParkingDatabase.getInstance(app).getNoAutoParkZones().get(0);
        // No name was typed, so the new zone gets the label "Zone 1".
        assertEquals("Zone 1", z.label);
        // Seek-bar progress 150 is stored as a 200 m radius.
        assertEquals(200, z.radiusMeters);
        // One click on the enabled switch leaves the zone closed.
        assertFalse(z.isOpen);
        assertEquals(32.08, z.location.latitude, 1e-9);
        // The spinner selects the zone just added.
        assertEquals("Zone 1", ((Spinner) a.findViewById(R.id.zoneSpinner)).getSelectedItem());
    }

    @Test
    public void promoRequestCode14OpensAddZone() {
        AutoParkActivity a = autoPark(14);
        // Request code 14 opens the add-zone editor at once, without a click.
        assertEquals(12, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("REQ_CODE", 0));
    }

    @Test
    public void editAndDeleteActOnTheSelectedZone() {
        zone(null, 1); // a zone without a name is not in the spinner
        zone("Home", 2);
        zone("Work", 3);
        AutoParkActivity a = autoPark(0);
        // Of the three rows, the nameless one is left out, so the spinner holds "Home" and "Work"
        // and its index 1 is "Work".
        Spinner spinner = a.findViewById(R.id.zoneSpinner);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        a.findViewById(R.id.previousZoneButton).performClick(); // edit
        assertEquals(13, shadowOf(a).peekNextStartedActivityForResult().intent.getIntExtra("REQ_CODE", 0));
        // Renaming Work to Office keeps its place at database index 2, after the nameless zone at
        // 0 and Home at 1.
        save(a, "Office", () -> {});
        ArrayList<ParkingSpot> zones = ParkingDatabase.getInstance(app).getNoAutoParkZones();
        assertEquals("Home", zones.get(1).label);
        assertEquals("Office", zones.get(2).label);
        spinner.setSelection(0);
        // Spinner index 0 is Home; deleting it leaves the nameless zone and Office in the database
        // and only Office in the spinner.
        a.findViewById(R.id.nextZoneButton).performClick(); // delete
        zones = ParkingDatabase.getInstance(app).getNoAutoParkZones();
        assertEquals(2, zones.size());
        assertEquals("Office", zones.get(1).label);
        assertEquals(1, spinner.getCount());
    }

    @Test
    public void editorCentresOnZoneAndCancelReturnsNothing() {
        ParkingSpot z = new ParkingSpot("Home");
        z.location = new LatLng(32.1, 34.8);
        ZoneEditorActivity e = editor(new Intent(app, ZoneEditorActivity.class).putExtra("REQ_CODE", 13).putExtra("zone", z));
        // The editor's map camera starts on the edited zone's location.
        assertEquals(32.1, e.googleMap.delegate.cameraTarget.latitude, 1e-6);
        assertEquals("Home", ((EditText) e.findViewById(R.id.edit_text_zone_name)).getText().toString());
        // Done without saving finishes the editor with RESULT_CANCELED, so no zone is returned.
        e.findViewById(R.id.button_done).performClick();
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
    }

    @Test
    public void editorMenuOpensTipsAndSettings() {
        org.robolectric.android.controller.ActivityController<ZoneEditorActivity> c =
                Robolectric.buildActivity(ZoneEditorActivity.class, new Intent(app, ZoneEditorActivity.class)).setup();
        ZoneEditorActivity e = c.get();
        e.onOptionsItemSelected(new RoboMenuItem(R.id.action_tips));
        c.pause().resume(); // back from the tips: the banner loads again
        idle();
        Intent tips = shadowOf(e).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), tips.getComponent().getClassName());
        // The tips screen receives a list of three tips.
        assertEquals(3, ((ArrayList<?>) tips.getSerializableExtra("TIP_LIST")).size());
        e.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Settings is opened for a result with REQ_CODE 4.
        assertEquals(4, shadowOf(e).getNextStartedActivityForResult().intent.getIntExtra("REQ_CODE", 0));
    }

    @Test
    public void returningUserGetsUpgradeDialogForThirdZone() {
        // False marks a returning user.
        ParkingUiHelper.newUserFlag = new AtomicBoolean(false);
        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo(); // the Play Store app
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "com.android.vending";
        // Registering an app for the store URI lets the upgrade intent resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=il.cydetro.parking.premium")), store);
        zone("Home", 1);
        zone("Work", 2);
        // Two zones already exist, so the add click asks for the upgrade instead of opening the
        // editor.
        AutoParkActivity a = autoPark(0);
        a.findViewById(R.id.addZoneButton).performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the store page for the premium package.
        assertEquals("market://details?id=il.cydetro.parking.premium", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
