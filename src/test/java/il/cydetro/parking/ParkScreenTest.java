/*
 * Robolectric tests for the park screen and the ways a parking gets saved: from the main screen's
 * button, an edit, a geo link from another app, an auto-park approval, and the geocoding job that
 * runs after saving. A test opens ParkActivity with an intent whose REQ_CODE picks the mode, feeds
 * it GPS fixes through the location manager, taps the map or answers dialogs, and presses approve.
 * It then checks the database row, the parking_updated broadcast, the toast, the DataClient entry,
 * alarms and started services. The controller kept in screen lets a test pause and resume the open
 * activity, and setUp resets the database singleton and the DataClient items, and grants fine
 * location to every test.
 */
package il.cydetro.parking;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.parking.helpers.ParkingDatabase;
import parking.ParkingRecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The park screen and saving a parking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParkScreenTest.DeviceGeocoder.class)
public class ParkScreenTest {
    /** The device's geocoder: "1 Herzl St" at 32.4, 34.6 for any query. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Reverse lookups return the same single address as forward lookups. The coordinates and
         * max are ignored, so every lookup in these tests gives "1 Herzl St" at 32.4, 34.6.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            return getFromLocationName("", max);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "1 Herzl St");
            a.setLatitude(32.4);
            a.setLongitude(34.6);
            return Collections.singletonList(a);
        }
    }

    private Application app;
    private LocationManager lm;

    @Before
    public void setUp() {
        ParkingDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Cleared so that DataClient.read only sees what the current test wrote.
        DataClient.items.clear();
        // Fine location is granted by default; the permission test revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stamps the fix with the current wall-clock and elapsed-realtime times, delivers it as a GPS
     * update, and idles the looper so the screen's listener has handled it before the test
     * continues.
     */
    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /**
     * Set by open() to the latest screen's controller. noteAndCameraPhotoAreStored uses it to
     * pause and resume around the camera result.
     */
    private ActivityController<ParkActivity> screen;

    private ParkActivity open(Intent intent) {
        screen = Robolectric.buildActivity(ParkActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    private Intent park(int reqCode) {
        return new Intent(app, ParkActivity.class).putExtra("REQ_CODE", reqCode);
    }

    /** Taps the map view at x, y (pixels). */
    private static void tapMap(ParkActivity a, float x, float y) {
        View map = a.map.delegate.view;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.performClick();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void positive() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ParkingDatabase db() {
        return ParkingDatabase.getInstance(app);
    }

    private int rows() {
        return db().countRows("table_parkings");
    }

    /**
     * Returns the last broadcast whose action ends with the given suffix, so the package prefix
     * does not need to be built; returns null if there is none.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().endsWith(action)) found = i;
        }
        return found;
    }

    @Test
    public void newParkingFromMainScreenFabIsSavedAndShown() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("REQ_CODE", 0)).setup();
        idle();
        click(main.get(), R.id.fab);
        Intent sent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("REQ_CODE", 0));

        // Opens the exact intent the FAB started, so the park screen sees the same REQ_CODE 1 the
        // main screen sent.
        ParkActivity park = open(sent);
        fix(32.08, 34.78);
        assertEquals(new LatLng(32.08, 34.78), park.parking.location);
        // Two markers: one for the user's current location and one for the parking the first fix
        // placed there.
        assertEquals(2, park.map.delegate.markers.size());   // current location and parking
        View map = park.map.delegate.view;
        // A tap 40 pixels east of the centre moves the parking, so its longitude must grow past
        // the fix's 34.78.
        tapMap(park, map.getWidth() / 2f + 40, map.getHeight() / 2f);
        LatLng moved = park.parking.location;
        assertTrue(moved.longitude > 34.78);
        click(park, R.id.approve_image_view);

        // Approving finishes the screen and stores the moved position, not the fix. It also
        // announces the row id, shows a toast, and writes the latitude under /last-parking.
        assertTrue(park.isFinishing());
        assertEquals(1, rows());
        ParkingRecord row = db().getLastParking();
        assertEquals(moved, row.location);
        assertEquals(row.id, lastBroadcast(".parking_updated").getIntExtra("id", -1));
        assertEquals(app.getString(R.string.parking_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(moved.latitude, (Double) DataClient.read("/last-parking").get("lat"), 1e-9);

        // The main screen is still alive, so the parking_updated broadcast alone must have
        // refreshed its address to the record's description.
        assertEquals(row.describe(app.getString(R.string.coordinates_text), app.getResources()),
                ((TextView) main.get().findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void editedParkingIsSavedToTheSameRow() {
        // Seeds a row through the same save path the screen uses, so the edit below starts from a
        // stored record with an id.
        ParkActivity.saveParking(app, new ParkingRecord(new Date(), new LatLng(32.0, 34.0)), null, null, false, false);
        ParkingRecord stored = db().getLastParking();
        // REQ_CODE 15 with a parking extra edits that record: a later fix must not move it, but a
        // tap does.
        ParkActivity park = open(park(15).putExtra("parking", stored));
        fix(31.0, 35.0);                                   // a fix does not move an existing parking
        tapMap(park, 10, 10);
        LatLng moved = park.parking.location;
        assertNotEquals(new LatLng(32.0, 34.0), moved);
        click(park, R.id.approve_image_view);

        // Still one row, read back by the original id, which shows the edit updated the row in
        // place.
        assertEquals(1, rows());
        ParkingRecord row = db().getParkingById(stored.id);
        assertEquals(moved, row.location);
    }

    @Test
    public void durationFromNumberPickerSchedulesTheTimeReminder() {
        ParkActivity park = open(park(1));
        fix(32.08, 34.78);
        // With no duration set, the timer opens an hours/minutes picker; its default of 1:30
        // becomes 90 minutes.
        click(park, R.id.timer_text_view);                 // no timer yet: the hours/minutes picker
        positive();                                        // starts at 1:30
        assertEquals(90, park.parking.durationMinutes);
        click(park, R.id.approve_image_view);

        assertEquals(90, db().getLastParking().durationMinutes);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // Worked example: a 90-minute timer puts the alarm 90 × 60000 = 5,400,000 ms after the
        // parking time, with a 1-second tolerance for time spent between the steps.
        assertEquals(park.parking.time.getTime() + 90 * 60000L, alarm.getTriggerAtMs(), 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(app.getPackageName() + ".parking_time_reminder", fired.getAction());
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void noteAndCameraPhotoAreStored() {
        // The camera feature is declared so the photo button starts a capture instead of being
        // turned off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ParkActivity park = open(park(1));
        fix(32.08, 34.78);
        click(park, R.id.name_image_view);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Level -2, pillar 7");
        positive();
        click(park, R.id.photo_image_view);
        Intent camera = shadowOf(park).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to a URI from the app's own file provider. After approval, the stored
        // photo path must end with that URI's last segment.
        assertEquals(app.getPackageName() + ".fileprovider", out.getAuthority());
        // Pause, result, resume follows the order Android uses when the camera app returns, so the
        // screen handles the photo as it would on a device.
        screen.pause();                                    // the camera app comes to the front and returns
        shadowOf(park).receiveResult(camera, Activity.RESULT_OK, null);
        screen.resume();
        idle();
        click(park, R.id.approve_image_view);

        ParkingRecord row = db().getLastParking();
        assertEquals("Level -2, pillar 7", row.textNote);
        assertTrue(row.photoPath.endsWith(out.getLastPathSegment()));
    }

    @Test
    public void geoUriFromAnotherAppOpensTheScreenOnThatPlace() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:32.1,34.8"));
        // The manifest must route geo links to ParkActivity; the screen then opens in mode 8 at
        // the linked coordinates.
        List<android.content.pm.ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(ParkActivity.class.getName(), handlers.get(0).activityInfo.name);
        ParkActivity park = open(view.setClassName(app, ParkActivity.class.getName()));
        assertEquals(8, park.reqCode);
        assertEquals(new LatLng(32.1, 34.8), park.parking.location);
        click(park, R.id.approve_image_view);
        assertEquals(new LatLng(32.1, 34.8), db().getLastParking().location);
    }

    @Test
    public void savedParkingGetsItsAddressWithoutASaveLoop() {
        ParkActivity park = open(park(1));
        fix(32.08, 34.78);
        click(park, R.id.approve_image_view);
        // Saving starts GeoCodingService. The work is run by hand here, so the test controls when
        // the address lookup happens.
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(GeoCodingService.class.getName(), work.getComponent().getClassName());

        GeoCodingService service = Robolectric.buildService(GeoCodingService.class, work).create().get();
        service.onHandleWork(work);
        idle();
        assertEquals("1 Herzl St", db().getLastParking().description);
        // Writing the looked-up address must not start another geocoding job or add a row, or each
        // save would set off the next one.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, rows());
    }

    @Test
    public void autoParkApprovalStoresAndBroadcasts() {
        // Seeds the detected position as raw double bits in "i" and "h", with a current time in
        // "j", before the receiver approves the auto-park.
        app.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(app), 0).edit()
                .putLong("i", Double.doubleToRawLongBits(32.5)).putLong("h", Double.doubleToRawLongBits(34.9))
                .putLong("j", System.currentTimeMillis()).apply();
        Intent approve = new Intent(app.getPackageName() + ".auto_park_approve").setClass(app, MyBroadcastReceiver.class);
        new MyBroadcastReceiver().onReceive(app, approve);
        idle();

        ParkingRecord row = db().getLastParking();
        assertEquals(new LatLng(32.5, 34.9), row.location);
        assertEquals(row.id, lastBroadcast(".parking_updated").getIntExtra("id", -1));
        assertEquals(app.getString(R.string.autopark_notification_message), ShadowToast.getTextOfLatestToast());
        // Approving consumes the detection: "j" is removed once the row is stored.
        assertFalse(app.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(app), 0).contains("j"));
    }

    @Test
    public void gpsOffDialogOpensLocationSettings() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ParkActivity park = open(park(1));
        positive();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(park).getNextStartedActivity().getAction());
    }

    // ---- rules and branches --------------------------------------------------------------------

    @Test
    public void dateAndTimePickersSetTheTimerEnd() {
        long now = System.currentTimeMillis();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.time_format), "HH:mm").commit();
        // Worked example: now 12:00:20 floors to 12:00:00, minus 31 minutes is 11:29:00, plus 50
        // seconds gives 11:29:50. The end is now + 120 minutes, 14:00:20, which the pickers cut to
        // 14:00. Counting from the parking's minute 11:29 to 14:00 gives 151 minutes, so the
        // seconds on either side never add a minute.
        long parkedAt = now - now % 60000L - 31 * 60000L + 50_000L;  // 31 minutes before this one, at :50
        ParkingRecord stored = new ParkingRecord(new Date(parkedAt), 60);
        stored.location = new LatLng(32.0, 34.0);
        ParkActivity.saveParking(app, stored, null, null, false, false);
        ParkActivity park = open(park(15).putExtra("parking", db().getLastParking()));
        // When a timer is already set, the timer opens a date picker first and then a time picker;
        // each is found by its fragment tag and confirmed with its positive button.
        click(park, R.id.timer_text_view);                 // a timer is set: the date picker
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(now + 120 * 60000L);
        ((app.dialog.DatePickerDialogFragment) park.getSupportFragmentManager().findFragmentByTag("DatePicker")).datePicker.updateDate(
                end.get(java.util.Calendar.YEAR), end.get(java.util.Calendar.MONTH), end.get(java.util.Calendar.DATE));
        positive();
        android.widget.TimePicker time = ((app.dialog.TimePickerDialogFragment) park.getSupportFragmentManager().findFragmentByTag("TimePicker")).timePicker;
        time.setHour(end.get(java.util.Calendar.HOUR_OF_DAY));
        time.setMinute(end.get(java.util.Calendar.MINUTE));
        positive();
        assertEquals(151, park.parking.durationMinutes);  // the parking's minute to the picked one
        assertEquals(new java.text.SimpleDateFormat("HH:mm", Locale.US).format(end.getTime()),
                ((TextView) park.findViewById(R.id.timer_text_view)).getText().toString());
        click(park, R.id.approve_image_view);
        assertEquals(park.parking.durationMinutes, db().getLastParking().durationMinutes);
    }

    @Test
    public void newParkingWithoutTimerCancelsThePreviousReminder() {
        ParkingRecord previous = new ParkingRecord(new Date(), 60);
        previous.location = new LatLng(32.0, 34.0);
        // Saving with this flag set schedules one alarm for the 60-minute parking.
        ParkActivity.saveParking(app, previous, null, null, true, false);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        ParkActivity park = open(park(1));
        fix(32.08, 34.78);
        // Saving a new parking with no timer must remove that alarm instead of leaving it to fire
        // for a parking that was replaced.
        click(park, R.id.approve_image_view);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    @Test
    public void autoParkEditTakesTheDetectedParkingOnce_andNotificationViewIsReadOnly() {
        android.content.SharedPreferences prefs = app.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(app), 0);
        prefs.edit().putLong("i", Double.doubleToRawLongBits(32.5)).putLong("h", Double.doubleToRawLongBits(34.9))
                .putLong("j", System.currentTimeMillis()).apply();
        // Mode 6 with the package-prefixed auto_park_edit action takes its position from the
        // stored bits and removes "j" as soon as it opens, so the detection is only used once.
        ParkActivity edit = open(park(6).setAction(app.getPackageName() + ".auto_park_edit"));
        assertEquals(new LatLng(32.5, 34.9), edit.parking.location);
        assertFalse(prefs.contains("j"));
        click(edit, R.id.approve_image_view);
        assertEquals(new LatLng(32.5, 34.9), db().getLastParking().location);

        // Mode 2 only shows the record: approve is hidden and a tap leaves the position where it
        // was.
        ParkActivity view = open(park(2).putExtra("parking", db().getLastParking()));
        assertEquals(View.GONE, view.findViewById(R.id.approve_image_view).getVisibility());
        tapMap(view, 10, 10);
        assertEquals(new LatLng(32.5, 34.9), view.parking.location);
    }

    @Test
    public void geoQueriesPickTheMode() {
        // A geo link's query decides the mode. A "loc:" query opens mode 8 at its coordinates.
        ParkActivity loc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=loc:32.2 34.9")).setClass(app, ParkActivity.class));
        assertEquals(8, loc.reqCode);
        assertEquals(new LatLng(32.2, 34.9), loc.parking.location);
        // A daddr destination opens mode 18, which shows the place but hides approve.
        ParkActivity nav = open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?daddr=32.3,34.7")).setClass(app, ParkActivity.class));
        assertEquals(18, nav.reqCode);
        assertEquals(new LatLng(32.3, 34.7), nav.parking.location);
        assertEquals(View.GONE, nav.findViewById(R.id.approve_image_view).getVisibility());
        // A plain address query is geocoded and gives 32.4, 34.6.
        ParkActivity address = open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=1+Herzl+St")).setClass(app, ParkActivity.class));
        assertEquals(8, address.reqCode);
        assertEquals(new LatLng(32.4, 34.6), address.parking.location);
        // Coordinates that do not parse leave the screen in mode 0 with no parking at all.
        ParkActivity bad = open(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:north,south")).setClass(app, ParkActivity.class));
        assertEquals(0, bad.reqCode);
        assertNull(bad.parking);
    }

    @Test
    public void locationPermissionGrantStartsUpdates_denialOffersAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ParkActivity park = open(park(1));
        // Without the permission, the screen asks for it with request code 9. Calling the result
        // handler directly with a grant must start location updates, so the next fix places the
        // parking.
        assertEquals(9, shadowOf(park).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        park.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        fix(32.08, 34.78);
        assertEquals(new LatLng(32.08, 34.78), park.parking.location);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ParkActivity denied = open(park(1));
        // A denial leads to a dialog whose positive button opens the app's system settings page.
        denied.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        positive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
    }
}
