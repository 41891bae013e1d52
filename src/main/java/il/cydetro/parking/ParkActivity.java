/*
 * Runs a map screen that shows the device's location beside a parking marker and, depending on an
 * integer mode, lets the user place, time, name and photograph that parking. The mode comes from
 * the launching intent, or is worked out from a location data URI. onCreate restores or seeds the
 * shared parking and lastLatLng from the saved bundle, intent extras, the data URI, stored
 * preferences or the last stored parking. onMapReady then draws the markers and fits the camera,
 * and location updates run between onResume and onPause. Picker and dialog callbacks edit the same
 * parking field and refresh the timer text, while the static saveParking methods store a parking,
 * manage its reminder and broadcast a parking_updated action without needing an activity instance.
 */
package il.cydetro.parking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.z_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.DatePickerDialogListener;
import app.dialog.NumberPickerDialogListener;
import app.dialog.TextInputDialogListener;
import app.dialog.TimeSetListener;
import app.dialog.UiUtils;
import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.LocationCallbackHandler;
import app.parking.helpers.ParkActivityCallback;
import app.parking.helpers.ParkClickListener;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;
import g.l_2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import parking.ParkingHelper;
import parking.ParkingRecord;
import com.google.android.gms.wearable.internal.DataClientImpl;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Map screen showing the current location and a parking marker. reqCode picks the mode:
 * 1, 6, 8 and 15 let the user set and approve a parking. Modes 2 and 18 only show one, with the
 * approve and reminder buttons hidden.
 */
public class ParkActivity extends l_2
        implements OnMapReadyCallback,
            AlertDialogListener,
            NumberPickerDialogListener,
            DatePickerDialogListener,
            TimeSetListener,
            TextInputDialogListener
{
    /**
     * Shows time_reminder once a timer is set and time_reminder_bw when one is cleared; its
     * visibility is copied to timerTextView in onCreate, so both hide together.
     */
    public ImageView timeReminderImageView;
    /** Text of the timer field; equals R.string.spin_text while no timer is set. */
    public String timerText;
    public TextView timerTextView;
    /** End of the timer, edited by the date and time pickers. */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Switched to the green photo icon in onCreate when the parking already carries a photo path.
     */
    public ImageView photoIcon;
    /** Photo being taken; moved to parking.photoPath when the camera returns OK. */
    public String tempImagePath;
    public final ArrayList<String> filesToDeleteApprove = new ArrayList<>();
    public final ArrayList<String> filesToDeleteCancel = new ArrayList<>();
    /**
     * Shared instance from onCreate; it supplies the last parking in mode 18 and every stored
     * parking in mode 3.
     */
    public ParkingDatabase database;

    public FusedLocationProviderClient locationProvider;
    public LocationCallbackHandler locationCallback;
    public LocationRequest locationRequest;
    /**
     * Set when updates are requested and cleared only once their removal completes; saved in the
     * bundle across recreation.
     */
    public boolean requestingLocationUpdates = false;

    /**
     * Stays null until onMapReady, so marker and camera methods called earlier draw nothing;
     * onMapReady redraws once it is set.
     */
    public GoogleMap map;
    public View mapContainer;
    /**
     * Limits the denied-permission dialog to one showing; it is kept in the bundle, so recreation
     * does not show it again.
     */
    private boolean locationPermissionDenied = false;
    /**
     * Keeps the enable-GPS dialog to one showing across recreation of the same screen.
     */
    private boolean showedStartupDialog = false;

    private Marker currentLocationMarker;
    /**
     * Each marker is removed before a new one is added, so the map holds at most one
     * current-location and one parking marker.
     */
    private Marker parkingMarker;
    /**
     * Icon from ParkingHelper.getIconResId; if drawing with it throws, updateParkingMarker resets
     * it and falls back to R.drawable.park_marker.
     */
    public int markerIconResId;
    /**
     * Last known device position; it is seeded from the intent only on a fresh start and saved in
     * the bundle.
     */
    public LatLng lastLatLng;

    /**
     * The parking being shown or edited; null until a mode, the data URI, a map press, a picker or
     * a note creates it.
     */
    public ParkingRecord parking;
    private ImageView approveImageView;

    /**
     * Display mode; 0 when the intent has no REQ_CODE extra, and it may be replaced by 8 or 18
     * after parsing a data URI.
     */
    public int reqCode;

    public View pendingView = null;
    public RelativeLayout adLayout;
    public AdView adView;
    public final BannerAdListener adCallback = new BannerAdListener(this, 4);
    public final InterstitialLoadCallback interstitialCallback = new InterstitialLoadCallback(this, 4);
    /**
     * Both launchers are created as fields because AndroidX requires registerForActivityResult
     * before the activity is started; kinds 2 and 4 of ParkActivityCallback take the camera and
     * settings results.
     */
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(new z_2(3), new ParkActivityCallback(this, 2));
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new z_2(3), new ParkActivityCallback(this, 4));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);

        // Fetched before anything below reads stored parkings (modes 18 and 3).
        database = ParkingDatabase.getInstance(this);
        UiUtils.applyLayoutDirection(this, getString(R.string.preference_language_key));

        // With no pricing selected, the ad area is hidden from the start.
        if (ParkingUiHelper.selectedPricing == null) {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }

        // On recreation every field that onSaveInstanceState wrote is read back under the same
        // keys; a missing parking or position reads as null.
        if (savedInstanceState != null) {
            showedStartupDialog = savedInstanceState.getBoolean("showed_startup_dialog");
            locationPermissionDenied = savedInstanceState.getBoolean("location_permission_denied", false);
            requestingLocationUpdates = savedInstanceState.getBoolean("requesting_location_updates", false);
            lastLatLng = savedInstanceState.getParcelable("last_lat_lng");
            parking = savedInstanceState.getParcelable("parking");
            tempImagePath = savedInstanceState.getString("temp_image_path");
        } else {
            // Only on a fresh start, so recreating the activity does not run the cancel again.
            ParkingHelper.cancelNotification(ParkActivity.this, getIntent());
        }

        // Fixes go to LocationCallbackHandler kind 3: it updates lastLatLng, seeds the parking in
        // the editable modes and refits the camera.
        locationProvider = new FusedLocationProviderClient(this, this, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        locationCallback = new LocationCallbackHandler(this, 3);

        // The same 2500 ms is used as the interval and the minimum interval, so high-accuracy
        // fixes arrive no faster than once every 2.5 seconds.
        final long intervalMs = 2500;
        LocationRequest.Builder requestBuilder = new LocationRequest.Builder(intervalMs);
        requestBuilder.setMinUpdateIntervalMillis(intervalMs);
        requestBuilder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest = requestBuilder.build();

        markerIconResId = ParkingHelper.getIconResId(this);

        timeReminderImageView = findViewById(R.id.time_reminder_image_view);
        // The reminder icon and the timer text share listener kind 0, so tapping either opens the
        // same timer action.
        timeReminderImageView.setOnClickListener(new ParkClickListener(this, 0));
        timerTextView = findViewById(R.id.timer_text_view);
        timerTextView.setOnClickListener(new ParkClickListener(this, 0));
        findViewById(R.id.name_image_view).setOnClickListener(new ParkClickListener(this, 1));
        photoIcon = findViewById(R.id.photo_image_view);
        photoIcon.setOnClickListener(new ParkClickListener(this, 2));
        findViewById(R.id.focus_on_cur_loc_image_view).setOnClickListener(new ParkClickListener(this, 3));
        findViewById(R.id.focus_on_parking_image_view).setOnClickListener(new ParkClickListener(this, 4));
        findViewById(R.id.map_type_image_view).setOnClickListener(new ParkClickListener(this, 5));
        findViewById(R.id.cancel_image_view).setOnClickListener(new ParkClickListener(this, 6));
        approveImageView = findViewById(R.id.approve_image_view);
        approveImageView.setOnClickListener(new ParkClickListener(this, 7));

        adLayout = findViewById(R.id.ad_layout);
        adView = findViewById(R.id.ad_view);

        // Obtain the map fragment and get notified when the map is ready to be used.
        mapContainer = findViewById(R.id.map);
        // When the fragment is missing, getMapAsync is never called, map stays null and no marker
        // or camera fit ever happens.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            reqCode = intent.getIntExtra("REQ_CODE", 0);
            new StringBuilder("reqCode:").append(reqCode);
            if (savedInstanceState == null) {
                // A restored lastLatLng from the bundle wins over the one passed in the intent.
                lastLatLng = intent.getParcelableExtra("last_lat_lng");
            }

            Uri dataUri = intent.getData();
            // A data URI is looked at only when no mode was given. Without a query, the
            // scheme-specific part is split on commas, e.g. "32.1,34.8", giving mode 8. A q value
            // such as "loc:32.1 34.8" drops its four-character prefix and is split on a space. Any
            // other q is looked up as an address. A daddr value gives the show-only mode 18.
            if (reqCode == 0 && dataUri != null) {
                new StringBuilder("Got Data intent:").append(dataUri);
                int reqCodeToUse = 0;
                ParkingRecord parkingToUse = null;
                try {
                    String queryVals = dataUri.getQuery();
                    if (queryVals == null) {
                        parkingToUse = ParkingHelper.parseParkingSpot(dataUri.getSchemeSpecificPart(), ",");
                        reqCodeToUse = 8;
                    } else {
                        Map<String, String> queryValsMap = parseQueryString(queryVals);
                        if (queryValsMap.containsKey("q")) {
                            String qValue = queryValsMap.get("q");
                            if (qValue != null && qValue.startsWith("loc:")) {
                                parkingToUse = ParkingHelper.parseParkingSpot(qValue.substring(4), " ");
                                reqCodeToUse = 8;
                            } else {
                                parkingToUse = ParkingHelper.findLocationByAddress(qValue, this);
                                reqCodeToUse = 8;
                            }
                        } else {
                            if (queryValsMap.containsKey("daddr")) {
                                parkingToUse = ParkingHelper.parseParkingSpot(queryValsMap.get("daddr"), ",");
                                reqCodeToUse = 18;
                            } else {
                                parkingToUse = ParkingHelper.parseParkingSpot(dataUri.getSchemeSpecificPart(), ",");
                                reqCodeToUse = 8;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unparsable data leaves the parking unset
                }
                // The mode switches even after recreation so the buttons match, but the parsed
                // parking replaces the field only on a fresh start; the bundle's copy keeps the
                // user's edits.
                if (parkingToUse != null) {
                    if (savedInstanceState == null) {
                        this.parking = parkingToUse;
                    }
                    reqCode = reqCodeToUse;
                    new StringBuilder("Generated ReqCode:").append(reqCode);
                }
            }

            // Modes 1, 6, 8 and 15 show the approve and reminder buttons. Modes 2, 3 and 18 hide
            // them. Any other value, including 0, leaves both as laid out.
            switch (reqCode) {
                case 1:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    approveImageView.setVisibility(View.GONE);
                    timeReminderImageView.setVisibility(View.GONE);
                    // When no parking came from the URI or the bundle, mode 18 shows the last
                    // stored parking.
                    if (savedInstanceState == null && parking == null) {
                        parking = database.getLastParking();
                    }
                    break;
                case 8:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    // The pending parking is read from the default preferences and cleared at
                    // once, so it is used only once; a recreated activity relies on the bundle
                    // instead.
                    if (savedInstanceState == null) {
                        SharedPreferences settings = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
                        parking = ParkingHelper.loadParkingSpot(settings);
                        ParkingHelper.clearSavedParking(settings);
                    }
                    break;
                case 15:
                    // Editing a stored parking: like 2, but editable.
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    // The extra is read only when neither the bundle nor the URI already supplied
                    // a parking.
                    if (savedInstanceState == null && parking == null) {
                        parking = intent.getParcelableExtra("parking");
                    }
                    break;
                case 3:
                    // The history on the map (HistoryActivity): markers are added in l(), nothing
                    // is editable.
                    approveImageView.setVisibility(View.GONE);
                    timeReminderImageView.setVisibility(View.GONE);
                    break;
                case 2:
                    approveImageView.setVisibility(View.GONE);
                    timeReminderImageView.setVisibility(View.GONE);
                    if (savedInstanceState == null && parking == null) {
                        parking = intent.getParcelableExtra("parking");
                    }
                    break;
                default:
                    break;
            }
        }
        if (parking != null && parking.photoPath != null) {
            photoIcon.setImageResource(R.drawable.ic_photo_green_24dp);
        }
        // The timer text hides exactly where the reminder icon does, so it is hidden in modes 2, 3
        // and 18.
        timerTextView.setVisibility(timeReminderImageView.getVisibility());
        updateTimerText();

        // Before the map is ready, these calls draw nothing, but updateParkingMarker still sets
        // the reminder icon for a parking that has a timer.
        updateParkingMarker();
        updateCurrentLocationMarker();

        // The GPS prompt appears only on devices with GPS hardware whose GPS provider is off, and
        // only once per screen because showedStartupDialog is set and saved.
        if (!showedStartupDialog && getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Request code 4 identifies the enable-GPS dialog in onPositiveClick()
                final AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(getString(R.string.gps),
                        String.format(getString(R.string.enable_question_format), getString(R.string.gps)), getString(R.string.yes),
                        getString(R.string.no), null, 0, false, 4);
                dialogFragment.show(getSupportFragmentManager(), "AlertDialog");
                showedStartupDialog = true;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before any resources are resolved,
        // so every string and layout on this screen uses that locale.
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_park, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The result goes to ParkActivityCallback, which reapplies marker and map changes.
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("REQ_CODE", 4);
            settingsLauncher.launch(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either starts updates or, without permission, starts the permission request; updates
        // then begin from onRequestPermissionsResult.
        startLocationUpdates();

        // Resetting the counter allows up to two successful camera fits again each time the screen
        // returns to the foreground.
        mapUpdateCount = 0;
        fitCameraToMarkers();

        // Ads are requested on every resume; the interstitial also depends on the selected pricing
        // and the stored integer under key "e".
        AdUtils.loadBannerAd(adView, adCallback);
        AdUtils.loadInterstitialIfEnabled(this, ParkingUiHelper.selectedPricing,
                getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getInt("e", 0),
                getString(R.string.interstitial_id_park), interstitialCallback);
    }

    @Override
    public void onPause() {
        // Updates are stopped before the superclass pause, so no fix arrives after the screen
        // leaves the foreground.
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match those read in onCreate; temp_image_path keeps a photo in progress
        // through recreation while the camera is open.
        savedInstanceState.putBoolean("location_permission_denied", locationPermissionDenied);
        savedInstanceState.putBoolean("requesting_location_updates", requestingLocationUpdates);
        savedInstanceState.putParcelable("last_lat_lng", lastLatLng);
        savedInstanceState.putParcelable("parking", parking);
        savedInstanceState.putBoolean("showed_startup_dialog", showedStartupDialog);
        savedInstanceState.putString("temp_image_path", tempImagePath);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Safe to call repeatedly: it removes the old marker first. It draws only when the parking has
     * a location and the map is ready. It switches the reminder icon to its coloured form for a
     * timed parking but never back; onNumberPicked handles that.
     */
    public final void updateParkingMarker() {
        if(parkingMarker != null) {
            parkingMarker.remove();
        }
        if (parking != null) {
            if (parking.location != null && map != null) {
                try {
                    // A configured icon that fails to load throws here; the stored icon id is then
                    // reset and the built-in park_marker is used instead.
                    parkingMarker = map.addMarker(markerOptions(parking.location, markerIconResId));
                } catch (Exception e) {
                    ParkingHelper.resetIconId(this);
                    parkingMarker = map.addMarker(markerOptions(parking.location, R.drawable.park_marker));
                }
            }
            if (parking.durationMinutes > 0) {
                timeReminderImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.time_reminder));
            }
        }
    }

    /** Marker options at latLng; iconRes 0 gives the default marker. */
    private static MarkerOptions markerOptions(LatLng latLng, int iconRes) {
        MarkerOptions options = new MarkerOptions();
        options.position = latLng;
        if (iconRes != 0) {
            options.icon = BitmapDescriptorFactory.fromResource(iconRes);
        }
        return options;
    }

    /**
     * Counts camera fits that succeeded since the last onResume.
     */
    public int mapUpdateCount = 0;
    /**
     * For example, onMapReady fits once (count 1) and a later caller fits again (count 2); after
     * that, calls leave the camera where it is until the next onResume resets the count.
     */
    final void updateMapFocusIfNotUpdated() {
        new StringBuilder("updateMapFocusIfNotUpdated:").append(mapUpdateCount);
        // Refit the camera only until it has succeeded twice
        if(mapUpdateCount < 2) {
            fitCameraToMarkers();
        }
    }

    /**
     * Fits the camera to whichever of the current location and the parking are known. Only a fit
     * that ParkingHelper.moveCameraToPoints() reports as done counts.
     */
    public final void fitCameraToMarkers() {
        // The list holds zero, one or two points, depending on which of lastLatLng and
        // parking.location are known; it is passed on even when empty, and moveCameraToPoints
        // decides whether a fit happened.
        boolean fitCalled = false;
        if (map != null) {
            ArrayList<LatLng> latLngs = new ArrayList<LatLng>();

            if (lastLatLng != null) {
                latLngs.add(lastLatLng);
            }
            if (parking != null && parking.location != null) {
                latLngs.add(parking.location);
            }
            fitCalled = ParkingHelper.moveCameraToPoints(map, latLngs, false);
        }

        if (fitCalled) {
            ++mapUpdateCount;
        }
    }

    /** The short form: stores through the shared database, without address lookup. */
    public static void saveParking(Context context, ParkingRecord parking, Handler handler, String messageToDisplay,
                                   boolean scheduleParkingReminder, boolean onParking) {
        // Passes requestGeocoding false and alreadyStored false, so the parking is always written
        // and never geocoded.
        saveParking(context, ParkingDatabase.getInstance(context), parking, handler, messageToDisplay,
                scheduleParkingReminder, false, onParking, false);
    }

    /**
     * Stores a parking, updates its reminder and notifies receivers, and is shared with
     * MyWearableListenerService. Sync and reminder changes apply only to a new parking (id -1) or
     * one with the stored last parking's id. Any other parking is still stored, without them.
     * requestGeocoding asks GeoCodingService for the address of a parking that has none;
     * onParking syncs it to the wearable; alreadyStored skips the database write.
     */
    public static void saveParking(final Context context, ParkingDatabase database, ParkingRecord parking, Handler handler,
                                   String messageToDisplay, boolean scheduleParkingReminder, boolean requestGeocoding,
                                   boolean onParking, boolean alreadyStored) {
        // An id of -1 marks a parking not yet inserted.
        boolean newParking = parking.id == -1;
        ParkingRecord lastParking = database.getLastParking();
        // For example, with the last stored parking at id 7, saving id 7 or a new one (-1) syncs
        // and reschedules reminders, while saving an older id such as 3 only writes it and
        // broadcasts.
        boolean updatedParking = lastParking != null && lastParking.id == parking.id;
        if (newParking || updatedParking) {
            if (onParking) {
                ParkingHelper.syncParkingData(new DataClientImpl(context, GoogleApi.Settings.DEFAULT_SETTINGS), parking, false);
            }
            if (scheduleParkingReminder) {
                if (lastParking != null) {
                    // The stored parking's reminder is cancelled before a new one is scheduled. A
                    // parking with no timer is left with no reminder.
                    ParkingHelper.cancelTimeReminder(context, lastParking);
                }
                if (parking.durationMinutes > 0) {
                    ParkingHelper.scheduleTimeReminder(context, parking, true, handler);
                }
            }
        }

        // Saved before geocoding is requested for it. A new row gets its id here.
        if (!alreadyStored) {
            ContentValues values = new ContentValues();
            ParkingDatabase.putParkingValues(values, parking);
            if (newParking) {
                // The new row id is written back to the parking, so the broadcast below carries
                // it; SQLite returns -1 when the insert fails, which leaves the parking marked as
                // new.
                parking.id = (int) database.getWritableDatabase().insert("table_parkings", null, values);
            } else {
                database.getWritableDatabase().update("table_parkings", values, "id = ?",
                        new String[]{String.valueOf(parking.id)});
            }
        }
        // Only a parking without an address is looked up, so the service's own save ends the chain.
        if (requestGeocoding && parking.description == null && parking.location != null) {
            // The geocoding request carries only the location, under the same parking_updated
            // action name as the broadcast.
            Intent geoIntent = new Intent(context.getPackageName() + ".parking_updated");
            geoIntent.putExtra("last_lat_lng", parking.location);
            GeoCodingService.enqueueParkingUpdate(context, geoIntent);
        }

        // Notify interested receivers
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".parking_updated");
        intent.putExtra("id", parking.id);
        context.sendBroadcast(intent);

        if (messageToDisplay != null) {
            // With no handler the toast is shown on the calling thread; otherwise it is posted to
            // the handler's thread.
            if (handler == null) {
                ParkingHelper.showToast(context, messageToDisplay);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ParkingHelper.showToast(context, messageToDisplay);
                    }
                });
            }
        }
    }

    /** Splits "a=1&b=x%20y" into its URL-decoded keys and values. */
    static Map<String, String> parseQueryString(String query) throws Exception {
        // For example, "q=loc%3A1+2&z" yields q = "loc:1 2" and z = "", because URLDecoder turns
        // "+" into a space and a pair without "=" gets an empty value. A repeated key keeps its
        // last value.
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** Starts the camera on a new ParKingPhoto_ file; ParkActivityCallback(2) takes the result. */
    public void takePhoto() {
        // The file lives in the app's private files directory; the millisecond suffix gives each
        // photo its own name.
        File photoFile = new File(getFilesDir(), "ParKingPhoto_" + System.currentTimeMillis() + ".jpg");
        // Set before launching, so the path is saved in the bundle if the activity is recreated
        // while the camera is open.
        tempImagePath = photoFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, ParkingHelper.getFileProviderAuthority(this), photoFile));
        // The grant flags let the camera app write the photo through the FileProvider URI without
        // storage permission.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            cameraLauncher.launch(intent);
        } catch (Exception e) {
            // When no activity handles the capture intent, launch throws; the path is cleared so
            // no photo is expected and the user is told.
            tempImagePath = null;
            ParkingHelper.showToast(this, getString(R.string.no_activity_available));
        }
    }

    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            showSnackbar(findViewById(android.R.id.content), getString(R.string.permission_required), getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request location permission. When the request is completed the
                        // onRequestPermissionsResult() method will be called.
                        ActivityCompat.requestPermissions(ParkActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 9);
                    }
                }
            );
        } else {
            // Request location permission. When the request is completed the onRequestPermissionsResult() method will be called.
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 9);
        }
    }

    /** Message with one action button (in place of a snackbar). */
    private void showSnackbar(final View anchor, String text, String action, final View.OnClickListener listener) {
        // The anchor view is handed to the listener when the single button is pressed.
        new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(action, (dialog, which) -> listener.onClick(anchor)).show();
    }

    /**
     * Requests location updates from the fused location provider.
     */
    private void startLocationUpdates() {
        // Without fine location permission nothing is requested here and requestingLocationUpdates
        // stays false; updates start only after the grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }
        requestingLocationUpdates = true;
        // Callbacks run on the main looper, so the location handler can touch the map and views
        // directly.
        locationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Removes location updates from the fused location provider.
     */
    private void stopLocationUpdates() {
        // Skipped when no updates were requested, e.g. while permission is still missing.
        if (!requestingLocationUpdates) {
            return;
        }
        // Bound to this activity, so the completion listener is dropped if the activity stops
        // first.
        locationProvider.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                requestingLocationUpdates = false;
            }
        });
    }

    public final void updateCurrentLocationMarker() {
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
        }
        if (lastLatLng != null) {
            if (map != null) {
                // Icon 0 gives the default marker, which sets the current location apart from the
                // parking icon.
                currentLocationMarker = map.addMarker(markerOptions(lastLatLng, 0));
            }
        }
    }

    // AlertDialogListener
    @Override
    public final void onPositiveClick(DialogFragment dialog, int requestCode) {
        // 4 is the enable-GPS dialog from onCreate; yes opens the system location settings.
        if (requestCode == 4) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public final void onNegativeClick2(int requestCode) {}

    @Override
    public final void onNeutralClick(int requestCode) {}

    // Callback received when a permissions request has been completed.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9:
                // An empty result array returns with no action, so neither updates nor the denial
                // dialog follow.
                if (!(grantResults.length > 0)) {
                    return;
                }
                // Only the first result is checked because each request here asks for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else if (!locationPermissionDenied) {
                    // Show the normal snackbar saying that permission was denied. This will only be shown if the user denies, without checking "Don't ask again".
                    showSnackbar(findViewById(android.R.id.content), getString(R.string.permission_required),
                        getString(R.string.settings_title), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UiUtils.openAppSettings(ParkActivity.this);
                            }
                        }
                    );
                    // Set after showing the dialog so a later denial in the same screen state
                    // shows nothing more.
                    locationPermissionDenied = true;
                }
                break;
            case 11:
                // Storage permission asked by the photo button (ParkClickListener) before API 28.
                if (!(grantResults.length > 0)) {
                    return;
                }
                // A denied storage permission does nothing; the photo is simply not taken.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            // Applies the stored map display mode before any marker is drawn.
            ParkingHelper.applyStoredMode(map, this);

            // In the editable modes a press on the map places the parking, or moves the existing
            // one and clears its address (ParkActivityCallback).
            map.setOnMapClickListener(new ParkActivityCallback(this, 0));

            // Mode 3 draws every stored parking that has a location, using the parking icon, and
            // fits the camera to all of them; rows without a location are skipped.
            if (reqCode == 3) {
                ArrayList<LatLng> points = new ArrayList<>();
                for (ParkingRecord record : database.getAllParkings()) {
                    if (record.location != null) {
                        map.addMarker(markerOptions(record.location, markerIconResId));
                        points.add(record.location);
                    }
                }
                ParkingHelper.moveCameraToPoints(map, points, false);
            }

            // Markers are redrawn here because calls made before the map existed drew nothing.
            updateParkingMarker();
            updateCurrentLocationMarker();
            updateMapFocusIfNotUpdated();
        }
    }

    public final void onNumberPicked(int hourOfDay, int minute) {
        // For example, 1 hour 30 minutes gives 90.
        int minutes = (int) TimeUnit.HOURS.toMinutes(hourOfDay) + minute;

        // For a parking that already has a timer, the minutes since its start are added, so the
        // picked length runs from now. Parked 20 minutes ago and picking 0:30 stores 50, which
        // ends 30 minutes from now. A parking without a timer adds nothing, so the length runs
        // from its own time.
        if (parking != null && parking.durationMinutes > 0) {
            minutes += TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - parking.time.getTime());
        }

        if (parking == null) {
            if (minutes > 0) {
                UiUtils.fadeInBitmap(this, timeReminderImageView, R.drawable.time_reminder);
            }

            // With no parking yet, one is created at the current time with only a duration and no
            // location.
            parking = new ParkingRecord(new Date(), minutes);

        } else {

            // The icon fades to coloured when a timer goes from none to some, and to black and
            // white when a timer is cleared to 0.
            if (parking.durationMinutes == 0 && minutes > 0) {
                UiUtils.fadeInBitmap(this, timeReminderImageView, R.drawable.time_reminder);
            } else if (parking.durationMinutes > 0 && minutes == 0) {
                UiUtils.fadeInBitmap(this, timeReminderImageView, R.drawable.time_reminder_bw);
            }

            parking.durationMinutes = minutes;
        }
    }

    /** Timer from the hours/minutes picker (TimePickerClickListener). */
    public void setTimerMinutes(int minutes) {
        // Passes the whole count as minutes; values above 59 are fine because they are only added.
        onNumberPicked(0, minutes);
        updateTimerText();
    }

    /**
     * End time from the date and time pickers; the date is already in calendar. The date picker
     * opens only on a set timer, so there is a parking.
     */
    public void onTimeSet(int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Whole minutes from the parking's minute, so that parking.time plus the duration falls in
        // the picked minute; onNumberPicked adds back the minutes already parked.
        long start = parking.time.getTime();
        // The start is floored to its whole minute. For example, parked at 10:07:40 and picking
        // 11:00 gives 53 minutes. At 10:20:10, 12 minutes have passed, so 41 is passed on,
        // onNumberPicked adds 12 back to give 53, and the end is 11:00:40, inside the picked
        // minute.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(calendar.getTimeInMillis() - (start - start % 60_000));
        long parked = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - start);
        // An end already in the past clamps to 0, and onNumberPicked then adds the parked minutes,
        // so the timer ends about now rather than being cleared.
        setTimerMinutes((int) Math.max(minutes - parked, 0));
    }

    /** Note entered in the name dialog (request code 11). */
    @Override
    public void onTextEntered(String text, int requestCode) {
        if (requestCode == 11) {
            if (parking == null) {
                // A note with no parking yet creates one at the current time and position;
                // lastLatLng may still be null, giving no location.
                parking = new ParkingRecord(new Date(System.currentTimeMillis()), lastLatLng);
            }
            // Empty text stores null, so clearing the field removes the note.
            parking.textNote = text.isEmpty() ? null : text;
        }
    }

    /** Shows the timer's end time, or spin_text while no timer is set. */
    final void updateTimerText() {
        // A parking with no time or a zero duration shows spin_text, which is how the rest of the
        // screen tells that no timer is set.
        if (parking != null && parking.time != null && parking.durationMinutes > 0) {
            // For example, a parking at 10:07 with 53 minutes shows 11:00 in the configured time
            // format.
            Date end = new Date(parking.time.getTime() + TimeUnit.MINUTES.toMillis(parking.durationMinutes));
            timerText = UiUtils.getTimeFormat(this, getString(R.string.time_format)).format(end);
        } else {
            timerText = getString(R.string.spin_text);
        }
        timerTextView.setText(timerText);
    }
}
