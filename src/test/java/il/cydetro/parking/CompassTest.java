/*
 * Robolectric tests of CompassActivity and of ParkingHelper.showCompass, which opens it for a
 * parking, covering layout, location fixes, distance text, both sensor paths, dialogs, menu and
 * the ad area. setUp clears static state and declares accelerometer and compass hardware. start
 * registers the requested shadow sensors and only then builds the activity with a ParkingRecord at
 * CAR. fix moves fake time forward before sending a GPS location. sense pushes a sensor event to
 * the listeners, and press clicks a button of the newest dialog. Helpers idle the main looper so
 * posted work has run before a test asserts.
 */
package il.cydetro.parking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingHelper;
import parking.ParkingRecord;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The compass screen, opened by ParkingHelper.showCompass with a parking. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * Every parking in these tests sits here. Fixes at the same latitude with a smaller longitude
     * therefore lie due west of the car, at a bearing of exactly 90° from the fix to the car.
     */
    private static final LatLng CAR = new LatLng(32.08, 34.78);
    private Application app;
    private SensorManager sensors;
    private LocationManager locations;
    private ActivityController<CompassActivity> controller;

    @Before
    public void setUp() {
        // Static fields outlive a single Robolectric test, so both are reset before each one to
        // keep tests independent.
        ParkingDatabase.instance = null;
        ParkingUiHelper.selectedPricing = null;
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both features are declared present because showCompass toasts "Not supported on this
        // device" instead of opening the screen when the compass feature is missing, as the first
        // test shows.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
    }

    /**
     * Runs whatever the main looper has due within the next 100 ms of fake time, so callbacks,
     * dialogs and layout settle before assertions.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    private CompassActivity start(int... sensorTypes) {
        // Sensors are added before the activity is built, and only the listed types exist. This is
        // how the last test gets a null rotationSensor.
        for (int type : sensorTypes) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        controller = Robolectric.buildActivity(CompassActivity.class, new Intent(app, CompassActivity.class)
                .putExtra("parking", new ParkingRecord(new Date(), CAR))).setup();
        CompassActivity a = controller.get();
        idle();
        return a;
    }

    private void fix(double lat, double lon) {
        // Two seconds is longer than that interval, so several fixes sent back to back in one
        // test, as in the units test, are still spaced like real updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the 1500 ms update interval
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat); l.setLongitude(lon); l.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix looks
        // current.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(l);
        idle();
    }

    private void sense(Sensor sensor, float... values) {
        // The event goes straight to registered listeners' onSensorChanged, so callers assert
        // right after it without idling.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /**
     * which is one of the AlertDialog.BUTTON_* constants, applied to the dialog shown most
     * recently.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void showCompassOpensScreenWithParkingOrToasts() {
        // A real activity is needed as the caller, since showCompass starts the screen from it and
        // shows its toasts there.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ParkingHelper.showCompass(h, new ParkingRecord(new Date(), CAR));
        Intent compass = shadowOf(h).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), compass.getComponent().getClassName());
        assertEquals(CAR, ((ParkingRecord) compass.getParcelableExtra("parking")).location);
        // A record built with 0 in place of a LatLng has no location, so showCompass toasts and
        // starts nothing.
        ParkingHelper.showCompass(h, new ParkingRecord(new Date(), 0));
        assertEquals("This parking has no location", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        ParkingHelper.showCompass(h, new ParkingRecord(new Date(), CAR));
        assertEquals("Not supported on this device", ShadowToast.getTextOfLatestToast());
        // Neither of the two failing calls left a started intent behind.
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    @Test
    public void dialNeedleAndCarTargetLaidOutWithRadius() {
        int icon = ParkingHelper.iconIds[1];
        // The second icon id is stored under "ae", and the test expects the car target to be drawn
        // from that resource.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("ae", icon).commit();
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        assertEquals(icon, shadowOf(a.targetImage.getDrawable()).getCreatedFromResId());
        assertNotNull(a.needleImage.getDrawable());
        assertTrue(a.dialImage.getWidth() > a.targetImage.getWidth());
        // radius is half the gap between the widths. With a 300 px dial and a 60 px target it is
        // 120, so a target centred on the dial and pushed out by radius still ends at the dial's
        // rim.
        assertEquals((a.dialImage.getWidth() - a.targetImage.getWidth()) / 2, a.radius);
    }

    @Test
    public void locationFixWritesDistanceAndTargetBearing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        // 0.005° of longitude at 32.08° latitude is about 111 320 m × cos 32.08° × 0.005 ≈ 472 m.
        fix(32.08, 34.775);  // ~472 m west of the car
        assertEquals("472 m away", a.infoText.getText().toString());
        // The car is due east of the fix, and bearings count clockwise from north in radians, so
        // 90° is π/2.
        assertEquals(Math.PI / 2, a.targetAzimuth, 0.01);
    }

    @Test
    public void rotationVectorTurnsNeedleAndMovesTarget() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        fix(32.08, 34.775);
        // device turned to face east (yaw 90 degrees): north is to its left, the car straight ahead
        sense(a.rotationSensor, 0f, 0f, -0.7071068f, 0.7071068f);
        assertEquals(Math.PI / 2, a.azimuth, 0.01);
        assertTrue(a.radius > 0);
        // North lies 90° to the left of the heading, and the needle sits radius px from the
        // centre, so its offset is (−radius, 0).
        assertEquals(-a.radius, a.needleImage.getTranslationX(), 1.5);
        assertEquals(0, a.needleImage.getTranslationY(), 1.5);
        // The target bearing π/2 minus the azimuth π/2 is 0, which is straight up. Screen y grows
        // downward, so the offset is (0, −radius).
        assertEquals(0, a.targetImage.getTranslationX(), 1.5);
        assertEquals(-a.radius, a.targetImage.getTranslationY(), 1.5);
    }

    @Test
    public void menuSettingsAndGpsOffDialog() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        // GPS hardware exists but the provider is off, so the screen opens with a dialog whose
        // positive button leads to the location source settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is expected to receive REQ_CODE 4.
        assertEquals(4, settings.getIntExtra("REQ_CODE", 0));
    }

    @Test
    public void permissionDeniedDialogAndAdsFallback() {
        // With premium pricing selected, the ad area stays visible, and the banner does not load
        // under the test runner.
        ParkingUiHelper.selectedPricing = ParkingUiHelper.premiumPricing;
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        assertEquals(View.VISIBLE, a.adLayout.getVisibility());
        assertSame(a.adLayout, a.overlayView.getParent());
        controller.pause().resume();  // the banner fails again: the prompt stays, added once
        idle();
        assertSame(a.adLayout, a.overlayView.getParent());
        // No location permission was granted here, so the activity asked for it with request code
        // 9.
        assertEquals(9, shadowOf(a).getLastRequestedPermission().requestCode);
        // The denial is fed straight back in, and the positive button of the dialog that follows
        // must open the app's details settings.
        a.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    // ---- rules and branches ----

    @Test
    public void distanceUnitsKilometresFeetAndMiles() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CompassActivity a = start(Sensor.TYPE_ROTATION_VECTOR);
        // 0.025° of longitude is about 2 358 m. That is over a kilometre, so it is shown in km
        // with one decimal as 2.4.
        fix(32.08, 34.755);  // ~2.36 km
        assertEquals("2.4 km away", a.infoText.getText().toString());
        // The unit preference is changed while the screen is open, and the next fix is expected to
        // use it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_distance_units), "imperial").commit();
        fix(32.08, 34.779);  // ~94 m = 308 ft
        assertEquals("308 ft away", a.infoText.getText().toString());
        fix(32.08, 34.775);  // ~472 m = 1548 ft
        // 1548 ft ÷ 5280 ≈ 0.29 mi, rounded to one decimal. Unlike the 308 ft fix, this distance
        // is switched to miles.
        assertEquals("0.3 mi away", a.infoText.getText().toString());
    }

    @Test
    public void withoutRotationVectorAccelerometerAndLowPassMagnetometerTurnNeedle() {
        // Without a rotation-vector sensor, rotationSensor is null and the accelerometer and
        // magnetometer pair drives the needle instead.
        CompassActivity a = start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        assertNull(a.rotationSensor);
        // Gravity on +z alone means the device lies flat, screen up. In that pose the azimuth
        // works out to atan2(−mx, my) of the magnetic reading.
        sense(a.accelerometer, 0f, 0f, 9.81f);
        sense(a.magnetometer, 20f, 0f, -40f);  // north along +x: azimuth -90 degrees
        // atan2(−20, 0) = −π/2.
        assertEquals(-Math.PI / 2, a.azimuth, 0.01);
        // With azimuth −90°, north is to the device's right, so the needle offset is (+radius, 0).
        assertEquals(a.radius, a.needleImage.getTranslationX(), 1.5);
        sense(a.magnetometer, 0f, 20f, -40f);  // filtered to (5, 15, -40), not taken as is
        // The step from (20, 0) to (0, 20) moved each component three quarters of the way to the
        // new reading. That gives (5, 15), and atan2(−5, 15) equals atan2(−1, 3).
        assertEquals(Math.atan2(-1, 3), a.azimuth, 0.01);
    }
}
