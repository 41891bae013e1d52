/*
 * Shows a compass dial with a needle for north and a marker pointing toward a parked location,
 * driven by orientation sensors and live location updates. The heading comes from the
 * rotation-vector sensor when the device has one, otherwise from smoothed accelerometer and
 * magnetometer readings. rotateCompass then moves both images around the dial on a circle of
 * radius pixels. Location updates and sensor listeners start in onResume and are removed in
 * onPause. The permission prompt and the GPS-off dialog each show at most once, with their flags
 * restored after recreation.
 */
package il.cydetro.parking;

import listeners.PreDrawListener;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import g.l_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import android.preference.PreferenceManager;

import parking.ParkingRecord;
import parking.ParkingHelper;

import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.LocationCallbackHandler;
import app.parking.helpers.ParkingUiHelper;

import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.UiUtils;

/**
 * An activity that displays a compass and the location of a given parking spot.
 */
public class CompassActivity extends l_2 implements
        SensorEventListener, AlertDialogListener {

    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public LocationCallbackHandler locationCallback;
    /**
     * requestingUpdates tracks whether the client holds an active request. permissionRequested
     * stops repeated prompts on every resume and is saved and restored with the instance state.
     */
    public boolean requestingUpdates = false;
    public boolean permissionRequested = false;

    /**
     * Distance in pixels from the dial center at which the needle and target are placed; while it
     * is 0, both images stay at their layout positions.
     */
    public int radius = 0;

    public AdView adView;
    public RelativeLayout adLayout;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor rotationSensor;
    /**
     * Latest smoothed accelerometer and magnetometer readings, null until each sensor's first
     * event. rotationVector is a reused four-element buffer for rotation events that carry more
     * values.
     */
    public float[] accelValues;
    public float[] magnetValues;
    public float[] rotationVector;
    /**
     * Device heading in radians as returned by SensorManager.getOrientation, between -π and π.
     * 512.0 lies outside that range, so it marks the heading as not yet known.
     */
    public double azimuth = 512.0;
    public ImageView dialImage;
    public ImageView targetImage;
    public ImageView needleImage;
    // 512.0 means that the target direction is not known yet
    public double targetAzimuth = 512.0;
    public TextView infoText;
    /**
     * Built from the parking extra in onCreate; stays null when the activity is opened without
     * one.
     */
    public Location parkedLocation;
    public View overlayView = null;
    public boolean startupDialogShown = false;

    /**
     * Scratch arrays reused on every sensor event; rotationMatrix is written by both the
     * rotation-vector path and the accelerometer-magnetometer path.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    public final float[] orientationValues = new float[3];

    public final BannerAdListener adCallback =
            new BannerAdListener(this, 1);

    public final InterstitialLoadCallback adStateCallback =
            new InterstitialLoadCallback(this, 1);

    /**
     * Subscribes only when fine location is granted, with callbacks on the main looper. Otherwise
     * it asks once, with request code 9, which onRequestPermissionsResult matches; later calls
     * then do nothing until the permission is granted.
     */
    public final void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            requestingUpdates = true;
             locationClient.requestLocationUpdates(locationRequest, locationCallback,
                     Looper.getMainLooper());
        } else if (!permissionRequested) {
            // Request missing access to fine location
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.ACCESS_FINE_LOCATION}, 9);
        }
    }

    /**
     * The needle turns by -azimuth so it keeps pointing north as the device turns. The target is
     * drawn only once targetAzimuth is known, at an angle relative to the heading. For example, a
     * target at 1.0 rad with a heading of 0.4 rad sits 0.6 rad clockwise of the top.
     */
    public final void rotateCompass() {
        rotateView(needleImage, radius, -azimuth);
        if (targetAzimuth != 512.0) {
            double targetAngle = targetAzimuth - azimuth;
            rotateView(targetImage, radius, targetAngle);
        }
    }

    /**
     * Moves the view onto a circle around its layout position rather than rotating it. Angle 0
     * gives (0, -radius), straight up, and π/2 gives (radius, 0), to the right, because screen y
     * grows downward. Angles are radians, and offsets are truncated to whole pixels.
     */
    public static void rotateView(View view, int radius, double angle) {
        view.setTranslationX((int)(Math.sin(angle) * radius));
        view.setTranslationY((int)(Math.cos(angle) * -radius));
    }

    /**
     * Called after either filtered reading changes, but acts only once both exist. If
     * getRotationMatrix returns false, as when the readings cannot give an orientation such as in
     * free fall, the compass is left as it was.
     */
    public final void updateOrientation() {
        if (accelValues != null && magnetValues != null) {
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
                    accelValues, magnetValues)) {
                SensorManager.getOrientation(rotationMatrix, orientationValues);
                azimuth = orientationValues[0];
                rotateCompass();
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtils.createLocalizedContext(base,
                base.getString(R.string.language_key)));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The location client is bound to this activity and asks for high-accuracy fixes every 1.5 s.
     * Sensors that the device lacks stay null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        UiUtils.applyLayoutDirection(this, getString(R.string.language_key));

        // Hide the ad layout when ads aren't set up
        if (ParkingUiHelper.selectedPricing == null) {
            findViewById(R.id.adLayout).setVisibility(View.GONE);
        }

        // Restores the once-only flags, so a rotation repeats neither the GPS dialog nor the
        // permission prompt.
        if (savedInstanceState != null) {
            startupDialogShown =
                    savedInstanceState.getBoolean("showed_startup_dialog");
            permissionRequested = savedInstanceState.getBoolean(
                    "location_permission_requested",
                    false);
        }

        locationClient = new FusedLocationProviderClient(this, this, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        locationCallback = new LocationCallbackHandler(this, 1);
        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(1500L);
        requestBuilder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        requestBuilder.setMinUpdateIntervalMillis(1500L);
        locationRequest = requestBuilder.build();

        dialImage = findViewById(R.id.dialImage);
        dialImage.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawListener(this, 2));
        needleImage = findViewById(R.id.needleImage);
        targetImage = findViewById(R.id.targetImage);
        targetImage.setImageResource(ParkingHelper.getIconResId(this));

        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(
                    Sensor.TYPE_MAGNETIC_FIELD);
            rotationSensor = sensorManager.getDefaultSensor(
                        Sensor.TYPE_ROTATION_VECTOR);
        }

        infoText = findViewById(R.id.infoText);

        Intent intent = getIntent();
        if (intent != null) {
            ParkingRecord parkingRecord =
                    intent.getParcelableExtra("parking");
            // Only latitude and longitude are copied into a Location whose provider name is "A".
            if (parkingRecord != null) {
                parkedLocation = new Location("A");
                parkedLocation.setLatitude(
                        parkingRecord.location.latitude);
                parkedLocation.setLongitude(
                        parkingRecord.location.longitude);
            }
        }

        // Sets preference "m" to true in the default preferences file each time the activity is
        // created.
        getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).edit().putBoolean("m", true).apply();

        // Set up the ad view
        adLayout = findViewById(R.id.adLayout);
        adView = findViewById(R.id.adView);

        // Shown only on devices with GPS hardware, only when the GPS provider is off, and only if
        // this state has not shown it yet. Option 4 routes its positive button to location
        // settings in onPositiveClick.
        if (!startupDialogShown &&
                getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_LOCATION_GPS)) {
            LocationManager manager = (LocationManager)getSystemService(
                    Context.LOCATION_SERVICE);
            if (manager != null) {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AlertDialogFragment.newInstance(getString(R.string.gps),
                            String.format(getString(R.string.gps_enable_message),
                                    getString(R.string.gps)),
                            getString(R.string.approve),
                            getString(R.string.decline_notif_btn),
                            null,
                            0,
                            false,
                            4).show(
                                    getSupportFragmentManager(),
                            "AlertDialog");
                    startupDialogShown = true;
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_compass, menu);
        return true;
    }

    /**
     * Settings opens with REQ_CODE 4; any other item goes to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent settingsIntent = new Intent (this, SettingsActivity.class);
                settingsIntent.putExtra("REQ_CODE", 4);
                startActivity(settingsIntent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public final void onPause() {
        if (requestingUpdates) {
            // requestingUpdates is cleared at once, so a late removal callback can't clear the
            // flag that a quick onResume sets again.
            requestingUpdates = false;
            locationClient.removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, x -> {
                    });

        }
        // Sensor listeners are always unregistered here, since onResume registers them again on
        // each resume.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    /**
     * Handles only request code 9. An empty result means the prompt was dismissed, and a grant
     * starts updates. A denial with no rationale to show is taken as permanent and opens dialog
     * option 24, which leads to app settings. Showing a dialog after the state is saved throws, so
     * failures are recorded in Crashlytics instead.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9) {
            if (grantResults.length == 0) {
                // Interaction was aborted
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                // Permission has been denied and the user checked "Never ask again"
                try {
                    AlertDialogFragment.newInstance(
                            null,
                            getString(R.string.perm_required_never),
                            getString(R.string.settings),
                            getString(R.string.close),
                            null,
                            0,
                            false,
                            24
                    ).show(getSupportFragmentManager(), "AlertDialog");
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(ex);
                }
            }
        }
    }

    /**
     * Each resume reloads the banner and may load an interstitial, based on the pricing and the
     * counter stored under "e". It also restarts the location and sensor listening that onPause
     * removed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        UiUtils.applyActivityLabel(this);
        AdUtils.loadBannerAd(adView, adCallback);
        AdUtils.loadInterstitialIfEnabled(this,
                ParkingUiHelper.selectedPricing,
                getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this),
                        MODE_PRIVATE).getInt(
                        "e", 0), getString(R.string.compass_interstitial_id),
                adStateCallback);
        requestLocationUpdates();

        // Set up listeners for the compass needle orientation
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor,
                    SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Save the activity state
        outState.putBoolean("location_permission_requested",
                permissionRequested);
        outState.putBoolean("requesting_location_updates", requestingUpdates);
        outState.putBoolean("showed_startup_dialog", startupDialogShown);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    // Compass and target direction management

    // Low-pass filter that smooths the new sensor values into the previous ones
    private float[] lowFilter(float[] input, float[] output) {
        // A copy of the first sample is taken as is. After that, each value moves 75% toward the new
        // reading: a previous value of 10 and a new one of 20 give 17.5.
        if (output == null) {
            // Cloning keeps the stored copy apart from event.values, which the framework may reuse
            // for later events.
            return input.clone();
        }

        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + 0.75F * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * Rotation-vector events give the heading directly. Accelerometer and magnetometer events each
     * update their own filtered array and then try to combine the two. Other sensor types are
     * ignored.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = null;
        int sensorType = event.sensor.getType();
        float[] rotMat = rotationMatrix;
        switch (sensorType) {
            case Sensor.TYPE_ROTATION_VECTOR:
                values = event.values;
                // Rotation events can carry a fifth element, the estimated heading accuracy. In
                // that case only the first four values are copied into the reused buffer before
                // conversion.
                if (values.length <= 4) {
                    SensorManager.getRotationMatrixFromVector(rotMat, values);
                } else {
                    if (rotationVector == null) {
                        rotationVector = new float[4];
                    }
                    System.arraycopy(values, 0, rotationVector, 0, 4);
                    SensorManager.getRotationMatrixFromVector(rotMat,
                            rotationVector);
                }
                SensorManager.getOrientation(rotMat, orientationValues);
                azimuth = orientationValues[0];
                rotateCompass();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                values = event.values;
                magnetValues = lowFilter(values, magnetValues);
                updateOrientation();
                break;
            case Sensor.TYPE_ACCELEROMETER:
                values = event.values;
                accelValues = lowFilter(values, accelValues);
                updateOrientation();
                break;
        }
    }

    /**
     * Option 4 is the GPS dialog from onCreate and option 24 is the never-ask-again dialog; other
     * options, and negative and neutral clicks, do nothing.
     */
    @Override
    public final void onPositiveClick(DialogFragment dialog, int option) {
        if (option == 4) {
            Intent settingsIntent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
        } else if (option == 24) {
            UiUtils.openAppSettings(this);
        }
    }

    @Override
    public final void onNegativeClick2(int option) {

    }

    @Override
    public final void onNeutralClick(int option) {

    }
}
