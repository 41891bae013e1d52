/*
 * Exercises the auto-park settings screen and the detection flow that starts when the paired car
 * disconnects, under Robolectric with shadow Bluetooth, location, notification and alarm services.
 * Each test starts with one bonded device named Car, Bluetooth on and BLUETOOTH_CONNECT granted.
 * Helpers grant the other permissions, write devices and zones straight into the database, feed
 * GPS fixes and fire notification actions the way the system would. Preferences are checked by
 * their keys as they stand: "d" auto-park on, "c" distance, "ak" asking before saving, "i" pending
 * latitude, "j" a pending spot.
 */
package il.cydetro.parking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.bluetooth.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Collections;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

/** The auto-park screen and the detection from the car's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class AutoParkTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, BG = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            NOTIF = Manifest.permission.POST_NOTIFICATIONS, BT = Manifest.permission.BLUETOOTH_CONNECT;
    Application app;
    SharedPreferences prefs;
    BluetoothDevice car;
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        // Static state is reset so that tests do not see each other's database or user flag.
        ParkingDatabase.instance = null;
        ParkingUiHelper.newUserFlag = null;
        app = RuntimeEnvironment.getApplication();
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(BT);
        shadowOf(adapter).setEnabled(true);
        // A fixed address, so later asserts and saved rows can match it.
        car = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(car).setName("Car");
        shadowOf(adapter).setBondedDevices(Collections.singleton(car));
    }

    AutoParkActivity open() {
        return Robolectric.buildActivity(AutoParkActivity.class, new Intent(app, AutoParkActivity.class)).setup().get();
    }

    /**
     * Marks the view pressed before the click, then drains the looper so the click's dialogs and
     * preference writes are in place.
     */
    static void press(View v) { // a touch: pressed while clicked
        v.setPressed(true);
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        // The newest dialog of any kind, cast because these screens show AlertDialogs.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    String str(int id) {
        return app.getString(id);
    }

    static String text(AutoParkActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void switchWithPermissionsSetsPrefD() {
        shadowOf(app).grantPermissions(FINE, BG, NOTIF);
        AutoParkActivity a = open();
        press(a.findViewById(R.id.autoParkSwitch));
        assertTrue(prefs.getBoolean("d", false));
        assertEquals(a.getString(R.string.on), ((CompoundButton) a.findViewById(R.id.autoParkSwitch)).getText().toString());
        press(a.findViewById(R.id.autoParkSwitch));
        assertFalse(prefs.getBoolean("d", true));
    }

    @Test
    public void switchWithoutPermissionsAsksOneAtATime() {
        AutoParkActivity a = open();
        // With no location permission the switch first shows a dialog, and its OK asks for fine
        // location alone.
        press(a.findViewById(R.id.autoParkSwitch));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{FINE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(FINE);
        answer(a, PackageManager.PERMISSION_GRANTED);
        // Background location is asked for separately, only after fine location has been granted.
        assertArrayEquals(new String[]{BG}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(BG, NOTIF);
        answer(a, PackageManager.PERMISSION_GRANTED);
        // Once background location and notifications are held, auto-park turns on.
        assertTrue(prefs.getBoolean("d", false));
    }

    static void answer(AutoParkActivity a, int result) {
        // Replays the last request's code and permissions with a single result value.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
        idle();
    }

    @Test
    public void devicePickerSavesCheckedDevice() {
        AutoParkActivity a = open();
        press(a.findViewById(R.id.devicesTitle));
        // Item 0 is the only bonded device, Car; OK saves its address and the title then shows its
        // name.
        shadowOf(dialog()).clickOnItem(0);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("00:11:22:33:44:55"),
                ParkingDatabase.getInstance(app).getBluetoothDevices().stream().map(d -> d.address).collect(java.util.stream.Collectors.toList()));
        assertEquals("Car", text(a, R.id.devicesTitle));
    }

    @Test
    public void returningUserKeepsOneDeviceAndGetsUpgradeDialog17() {
        // With newUserFlag false, checking two devices keeps only one row and opens the
        // bullet-list dialog with request code 17.
        ParkingUiHelper.newUserFlag = new java.util.concurrent.atomic.AtomicBoolean(false);
        BluetoothDevice bike = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(bike).setName("Bike");
        shadowOf(adapter).setBondedDevices(new java.util.LinkedHashSet<>(java.util.Arrays.asList(car, bike)));
        AutoParkActivity a = open();
        press(a.findViewById(R.id.devicesTitle));
        AlertDialog picker = dialog();
        shadowOf(picker).clickOnItem(0);
        shadowOf(picker).clickOnItem(1);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ParkingDatabase.getInstance(app).getBluetoothDevices().size());
        assertEquals(17, ((app.dialog.BulletListDialogFragment) a.getSupportFragmentManager().findFragmentByTag("BulletListDialog")).requestCode);
    }

    @Test
    public void bluetoothConnectRequestAndDeniedPath() {
        shadowOf(app).denyPermissions(BT);
        AutoParkActivity a = open();
        press(a.findViewById(R.id.devicesTitle));
        // 21 is the request code used when the picker asks for BLUETOOTH_CONNECT.
        assertEquals(21, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(21, new String[]{BT}, new int[]{PackageManager.PERMISSION_DENIED});
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // After a denial, the dialog's OK opens the app's details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(BT);
        a.onRequestPermissionsResult(21, new String[]{BT}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A later grant opens the picker at once, listing Car.
        assertTrue(dialog().isShowing());
        assertEquals("Car", shadowOf(dialog()).getItems()[0].toString());
    }

    @Test
    public void distanceStoresMetresAndHidesZonesForNever() {
        prefs.edit().putString(str(R.string.pref_distance_units), "imperial").commit();
        AutoParkActivity a = open();
        press(a.findViewById(R.id.distanceText));
        // With imperial units item 2 is 100 feet, stored in metres: 100 × 0.3048 = 30.48, kept as
        // 30.
        shadowOf(dialog()).clickOnItem(2); // 100 feet
        assertEquals(30, prefs.getInt("c", -1));
        assertEquals(String.format(a.getString(R.string.x_units), "100", a.getString(R.string.feet)), text(a, R.id.distanceText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.zoneSpinner).getVisibility());
        press(a.findViewById(R.id.distanceText));
        shadowOf(dialog()).clickOnItem(6);
        // Item 6 stores Integer.MAX_VALUE and hides both the zone spinner and the
        // save-on-navigation switch.
        assertEquals(Integer.MAX_VALUE, prefs.getInt("c", -1));
        assertEquals(View.GONE, a.findViewById(R.id.zoneSpinner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.autoSaveOnNavigationStart).getVisibility());
    }

    @Test
    public void askBeforeSavingSwitchSetsPrefAk() {
        AutoParkActivity a = open();
        // The view id and the key stand as they are: pressing this switch clears "ak".
        press(a.findViewById(R.id.autoSaveOnNavigationStart));
        assertFalse(prefs.getBoolean("ak", true));
    }

    @Test
    public void statusTextFirstMatchingCase() {
        shadowOf(app).grantPermissions(FINE, BG, NOTIF);
        shadowOf(adapter).setEnabled(false);
        assertEquals(str(R.string.auto_park_status_bt_off), text(open(), R.id.statusText));
        shadowOf(adapter).setEnabled(true);
        assertEquals(str(R.string.auto_park_status_off), text(open(), R.id.statusText));
        prefs.edit().putBoolean("d", true).commit();
        assertEquals(str(R.string.auto_park_status_no_selection), text(open(), R.id.statusText));
        // With no bonded and no saved devices the no-devices text wins, so that case is checked
        // before the no-selection one.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        assertEquals(str(R.string.auto_park_status_no_devices), text(open(), R.id.statusText));
        shadowOf(adapter).setBondedDevices(Collections.singleton(car));
        // The saved device now matches a bonded one, so its name and the "always" text are shown.
        saveDevice();
        assertEquals(String.format(str(R.string.auto_park_status), "Car", str(R.string.auto_park_status_always)),
                text(open(), R.id.statusText));
    }

    void saveDevice() {
        // Writes the row straight into table_bt_devices and skips the picker.
        ContentValues v = new ContentValues();
        v.put("name", "Car");
        v.put("address", car.getAddress());
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_bt_devices", null, v);
    }

    @Test
    public void bluetoothStateChangeRefreshesScreen() {
        shadowOf(adapter).setEnabled(false);
        AutoParkActivity a = open();
        assertFalse(a.findViewById(R.id.autoParkSwitch).isEnabled());
        shadowOf(adapter).setEnabled(true);
        // The open screen reacts to the adapter's state broadcast and refreshes the switch and
        // status.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(a.findViewById(R.id.autoParkSwitch).isEnabled());
        assertEquals(str(R.string.auto_park_status_off), text(a, R.id.statusText));
    }

    static final String PKG = "il.cydetro.parking";

    /** Auto-park on with a saved device and every permission. */
    void autoParkOn() {
        shadowOf(app).grantPermissions(FINE, BG, NOTIF);
        prefs.edit().putBoolean("d", true).commit();
        // Saves the device only once, since every disconnect call comes through here and
        // decisionRules runs four detections.
        if (ParkingDatabase.getInstance(app).getBluetoothDevices().isEmpty()) saveDevice();
    }

    /** The car disconnects; the service the receiver starts is run as the system does. */
    AutoParkService disconnect() {
        autoParkOn();
        // The receiver answers the car's ACL disconnect by starting the detection service.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        idle();
        // Other started services are skipped until the one with the auto_park_detected action
        // comes up.
        Intent start = shadowOf(app).getNextStartedService();
        while (!(PKG + ".auto_park_detected").equals(start.getAction())) start = shadowOf(app).getNextStartedService();
        // Runs the service as the system would: create, then one start command with start id 1.
        return Robolectric.buildService(AutoParkService.class, start).create().startCommand(0, 1).get();
    }

    void fixes(double lat, float accuracy, int n) {
        for (int i = 0; i < n; i++) fix(lat, accuracy);
    }

    void fix(double lat, float accuracy) {
        // Three seconds of looper time before each fix, longer than the 2.5 s between fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // fixes come every 2.5 s
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(34.78);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    Notification posted() {
        Notification last = null;
        // Only NOTIF_CHANNEL_ID counts, since the foreground notification uses
        // BG_NOTIF_CHANNEL_ID; the last match wins, and the result is null if none is found.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if ("NOTIF_CHANNEL_ID".equals(n.getChannelId())) last = n;
        return last;
    }

    java.util.List<LocationListener> gpsListeners() {
        return shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
    }

    int parkings() {
        return ParkingDatabase.getInstance(app).countRows("table_parkings");
    }

    @Test
    public void disconnectStartsForegroundServiceAskingForLocation() {
        AutoParkService s = disconnect();
        // The foreground notification uses the background channel, and one GPS listener is
        // registered.
        assertEquals("BG_NOTIF_CHANNEL_ID", shadowOf(s).getLastForegroundNotification().getChannelId());
        assertEquals(1, gpsListeners().size());
    }

    @Test
    public void thirdFixKeepsSpotPendingWithApproveDecline() {
        AutoParkService s = disconnect();
        // Two fixes are not enough to decide, so no spot is pending yet.
        fixes(32.1, 5, 2);
        assertFalse(prefs.contains("j"));
        fix(32.08, 5);
        // "i" holds the latitude as a double's raw bits inside a long.
        assertEquals(32.08, Double.longBitsToDouble(prefs.getLong("i", 0)), 1e-9);
        assertTrue(prefs.contains("j"));
        assertEquals("NOTIF_CHANNEL_ID", posted().getChannelId());
        // Three actions on the notification; tap uses index 1 to decline and index 2 to approve.
        assertEquals(3, posted().actions.length);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(gpsListeners().isEmpty());
        // Nothing is stored until the user confirms.
        assertEquals(0, parkings());
        Intent[] stack = shadowOf(posted().contentIntent).getSavedIntents();
        // The last intent in the content intent's stack opens the main screen with the
        // auto_park_main action.
        Intent main = stack[stack.length - 1];
        assertEquals(PKG + ".auto_park_main", main.getAction());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        click(dialog(), DialogInterface.BUTTON_POSITIVE); // main screen dialog 12: OK stores the spot
        assertEquals(1, parkings());
    }

    @Test
    public void decisionRules() {
        // Four detections in a row, each with three accurate fixes at the same spot.
        prefs.edit().putBoolean("ak", false).commit(); // do not ask: saved directly
        disconnect();
        fixes(32.1, 5, 3);
        assertEquals(1, parkings());
        assertFalse(prefs.contains("j"));
        // With "ak" false the spot is stored and the notification only offers editing.
        assertEquals(1, posted().actions.length); // edit only
        // Cleared so that posted() sees only what the later runs post.
        app.getSystemService(NotificationManager.class).cancelAll();
        prefs.edit().putBoolean("ak", true).putInt("c", 30).commit(); // accurate fix under the threshold: saved silently
        disconnect();
        fixes(32.1, 5, 3);
        assertEquals(2, parkings());
        assertNull(posted());
        prefs.edit().putInt("c", 0).commit();
        // A zone without history saving: the spot is neither stored nor left pending.
        zone(32.1, false); // inside a zone that is not saved to history: skipped
        disconnect();
        fixes(32.1, 5, 3);
        assertEquals(2, parkings());
        assertFalse(prefs.contains("j"));
        // Both zones now cover the spot, and one that saves to history is enough for a silent
        // save.
        zone(32.1, true); // one overlapping zone saved to history: saved silently
        disconnect();
        fixes(32.1, 5, 3);
        assertEquals(3, parkings());
        assertNull(posted());
    }

    void zone(double lat, boolean saveToHistory) {
        // Centred on the fixes' own coordinates with radius 100, so every fix falls inside it.
        ContentValues v = new ContentValues();
        v.put("lat", lat);
        v.put("lon", 34.78);
        v.put("radius", 100);
        v.put("desc", "Home");
        v.put("save_to_history", saveToHistory ? 1 : 0);
        ParkingDatabase.getInstance(app).getWritableDatabase().insert("table_no_auto_park_confirm_zones", null, v);
    }

    @Test
    public void timeoutDecidesWithTheFixItHas() {
        AutoParkService s = disconnect();
        // Only one fix, fewer than the three that decide early.
        fix(32.08, 5);
        // The fix took 3 s, so after 113 s in total the service is still running, and the next 10
        // s take it to 123 s, past the 120 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertFalse(shadowOf(s).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // 120 s after the start
        assertTrue(shadowOf(s).isStoppedBySelf());
        // The timeout decides with the single fix it has and still posts the notification.
        assertEquals(32.08, Double.longBitsToDouble(prefs.getLong("i", 0)), 1e-9);
        assertNotNull(posted());
    }

    /** Fires the posted notification's action as the system does. */
    void tap(int action) {
        // The action's PendingIntent holds a broadcast intent; sending it acts like the user's
        // tap.
        Intent i = shadowOf(posted().actions[action].actionIntent).getSavedIntent();
        app.sendBroadcast(i);
        idle();
    }

    @Test
    public void approveStoresAndDeclineClears() {
        disconnect();
        fixes(32.08, 5, 3);
        tap(1); // decline
        assertFalse(prefs.contains("j"));
        assertEquals(0, parkings());
        assertNull(posted());
        disconnect();
        fixes(32.08, 5, 3);
        tap(2); // approve
        assertFalse(prefs.contains("j"));
        // Approving stores the pending spot as the newest parking, with its latitude.
        assertEquals(32.08, ParkingDatabase.getInstance(app).getLastParking().location.latitude, 1e-9);
        assertNull(posted());
    }

    @Test
    public void connectStopsService() {
        disconnect();
        // Reconnecting to the car stops the detection service.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        idle();
        assertEquals(AutoParkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void failedStartRetriesByAlarmThenGivesUp() {
        autoParkOn();
        ContextWrapper noService = new ContextWrapper(app) { // the system cannot start the service
            @Override
            public ComponentName startForegroundService(Intent service) {
                return null;
            }
        };
        MyBroadcastReceiver receiver = new MyBroadcastReceiver();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        receiver.onReceive(noService, new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        // Each failed start schedules one retry alarm whose intent carries INDEX 1, then 2, and
        // replaying each one fails again.
        for (int index = 1; index <= 2; index++) {
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            Intent retry = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(index, retry.getIntExtra("INDEX", -1));
            receiver.onReceive(noService, retry);
        }
        // After the second retry no alarm is left.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertTrue(prefs.contains("j")); // the parking is kept pending without a fix
        receiver.onReceive(noService, new Intent(PKG + ".auto_park_restart_service")); // no INDEX: no endless retries
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void aboutIconDebugPathStartsDetection() {
        // Sets the debuggable bit, which sends the icon's click down the debug detection path.
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE; // a debug build
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.about_icon).performClick();
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(PKG + ".auto_park_detected", i.getAction());
        assertEquals(AutoParkService.class.getName(), i.getComponent().getClassName());
    }
}
