package il.cydetro.parking;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import il.cydetro.dialog.AlertDialogFragment;
import il.cydetro.dialog.AppUtils;
import il.cydetro.dialog.NumberPickerDialogFragment;
import il.cydetro.mycommonlib.ParkingEvent;
import il.cydetro.mycommonlib.ParkingHelper;
import il.cydetro.parking.premium.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Wearable map screen showing the current location and a parking marker. reqCode picks the mode:
 * 1, 6 and 8 let the user set and approve a parking. Modes 2 and 18 only show one, with the
 * approve and reminder buttons hidden.
 */
public class ParkActivity extends WearableActivity
        implements OnMapReadyCallback,
            AlertDialogFragment.AlertDialogFragmentListener,
            NumberPickerDialogFragment.NumberPickerDialogListener
{
    private ImageView timeReminderImageView;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Set when updates are requested. stopLocationUpdates() does nothing while it is false.
     */
    private boolean requestingLocationUpdates = false;

    private GoogleMap map;
    private boolean locationPermissionDenied = false;
    private boolean showedStartupDialog = false;

    private Marker currentLocationMarker;
    private Marker parkingMarker;
    private int parkingMarkerResId;
    LatLng currentLatLng;

    ParkingEvent parking;
    private ImageView approveImageView;

    /**
     * Taken from the "REQ_CODE" extra, or 0 when absent. A data URI with no code turns it into 8,
     * or 18 for a daddr query.
     */
    int reqCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);

        ParkingManager.initOnLaunch(this);
        AppUtils.applyLayoutDirection(this, getString(R.string.preference_language_key));

        // Parking and location from saved state take precedence. The intent reads of them below
        // are skipped when savedInstanceState is set.
        if (savedInstanceState != null) {
            showedStartupDialog = savedInstanceState.getBoolean("showed_startup_dialog");
            locationPermissionDenied = savedInstanceState.getBoolean("location_permission_denied", false);
            requestingLocationUpdates = savedInstanceState.getBoolean("requesting_location_updates", false);
            currentLatLng = savedInstanceState.getParcelable("last_lat_lng");
            parking = savedInstanceState.getParcelable("parking");
        } else {
            // Cancelled only on a fresh launch, not on recreation.
            ParkingHelper.cancelNotification(ParkActivity.this, getIntent());
        }

        fusedLocationClient = LocationServices.b(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    updateCurrentLocationMarker();

                    // Only the editable modes seed the parking from a fix, and only while none is
                    // set. Later fixes move the current-location marker but leave the parking
                    // where it is.
                    if (reqCode == 1 || reqCode == 6 || reqCode == 8) {
                        if (parking == null) {
                            parking = new ParkingEvent(new Date(System.currentTimeMillis()), currentLatLng);
                            updateParkingMarker();
                        }
                    }

                    // Each call that fits the camera counts toward the limit of two, so a single
                    // fix can use up both refits.
                    updateMapFocusIfNotUpdated();
                    updateMapFocusIfNotUpdated();
                }
            }
        };

        locationRequest = new LocationRequest();

        final long intervalMs = 2500;
        locationRequest.a(intervalMs);
        locationRequest.b(intervalMs);
        locationRequest.a = LocationRequest.PRIORITY_HIGH_ACCURACY;

        parkingMarkerResId = ParkingHelper.getParkMarkerResource(this);

        timeReminderImageView = (ImageView) findViewById(R.id.time_reminder_image_view);
        timeReminderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NumberPickerDialogFragment numberPicker = NumberPickerDialogFragment.newInstance(getString(R.string.timer_time_reminder_title),
                        getString(R.string.ok), getString(R.string.cancel));
                numberPicker.show(getFragmentManager(), "NumberPicker");
            }
        });

        approveImageView = (ImageView) findViewById(R.id.approve_image_view);
        approveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parking == null) {
                    AppUtils.showToast(ParkActivity.this, getString(R.string.no_last_parking));
                } else {
                    // Stopping updates keeps a later fix from restoring the current-location
                    // marker that takeMapSnapshot() drops.
                    stopLocationUpdates();

                    // Request code 11 resumes in onRequestPermissionsResult(), which takes the
                    // snapshot on grant and saves without one on denial.
                    if (ContextCompat.checkSelfPermission(ParkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ParkActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 11);
                    } else {
                        takeMapSnapshot();
                    }
                }
            }
        });

        ImageView focusOnParkingImageView = (ImageView) findViewById(R.id.focus_on_parking_image_view);
        focusOnParkingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (parking != null && parking.location != null) {
                    ParkingHelper.focusCamera(map, parking.location);
                }
            }
        });

        ImageView focusOnCurLocImageView = (ImageView) findViewById(R.id.focus_on_cur_loc_image_view);
        focusOnCurLocImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentLatLng != null) {
                    ParkingHelper.focusCamera(map, currentLatLng);
                }
            }
        });

        ImageView cancelParkingImageView = (ImageView) findViewById(R.id.cancel_image_view);
        cancelParkingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Obtain the MapFragment and get notified when the map is ready to be used.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The message states this must run on the main thread, which onCreate() does.
        com.google.android.gms.common.internal.s.b("getMapAsync must be called on the main thread.");
        MapFragment.b lifecycleDelegate = mapFragment.a;
        if (lifecycleDelegate.a != null) {
            lifecycleDelegate.a.a(this);
        } else {
            lifecycleDelegate.d.add(this);
        }

        final Intent intent = getIntent();
        if (intent != null) {
            reqCode = intent.getIntExtra("REQ_CODE", 0);
            new StringBuilder("reqCode:").append(reqCode);
            // The intent's location seeds only a fresh start.
            if (savedInstanceState == null) {
                currentLatLng = intent.getParcelableExtra("last_lat_lng");
            }

            Uri dataUri = intent.getData();
            // The data URI is parsed only when no request code was given. Coordinates come from
            // the scheme-specific part, e.g. "32.1,34.8" for geo:32.1,34.8. They can also come
            // from q=loc:32.1 34.8, split on a space, or from any other q value by address lookup.
            // A daddr query gives coordinates and the view-only mode 18.
            if (reqCode == 0 && dataUri != null) {
                new StringBuilder("Got Data intent:").append(dataUri);
                int reqCodeToUse = 0;
                ParkingEvent parkingToUse = null;
                try {
                    String queryVals = dataUri.getQuery();
                    if (queryVals == null) {
                        parkingToUse = ParkingHelper.parkingFromCoordinates(dataUri.getSchemeSpecificPart(), ",");
                        reqCodeToUse = 8;
                    } else {
                        Map<String, String> queryValsMap = ParkingHelper.parseQueryString(queryVals);
                        if (queryValsMap.containsKey("q")) {
                            String qValue = queryValsMap.get("q");
                            if (qValue != null && qValue.startsWith("loc:")) {
                                parkingToUse = ParkingHelper.parkingFromCoordinates(qValue.substring(4), " ");
                                reqCodeToUse = 8;
                            } else {
                                parkingToUse = ParkingHelper.parkingFromAddress(qValue, this);
                                reqCodeToUse = 8;
                            }
                        } else {
                            if (queryValsMap.containsKey("daddr")) {
                                parkingToUse = ParkingHelper.parkingFromCoordinates(queryValsMap.get("daddr"), ",");
                                reqCodeToUse = 18;
                            } else {
                                parkingToUse = ParkingHelper.parkingFromCoordinates(dataUri.getSchemeSpecificPart(), ",");
                                reqCodeToUse = 8;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unparsable data leaves the parking unset
                }
                // Any parse failure leaves parkingToUse null, so reqCode stays 0 and the switch
                // below takes no branch. On recreation the mode is derived again from the intent,
                // but the parking from saved state is kept.
                if (parkingToUse != null) {
                    if (savedInstanceState == null) {
                        this.parking = parkingToUse;
                    }
                    reqCode = reqCodeToUse;
                    new StringBuilder("Generated ReqCode:").append(reqCode);
                }
            }

            switch (reqCode) {
                case 1:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    approveImageView.setVisibility(View.GONE);
                    timeReminderImageView.setVisibility(View.GONE);
                    // Without a parking from a URI, the stored parking is shown.
                    if (savedInstanceState == null && parking == null) {
                        parking = ParkingManager.loadParking(this);
                    }
                    break;
                case 8:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    approveImageView.setVisibility(View.VISIBLE);
                    timeReminderImageView.setVisibility(View.VISIBLE);
                    // The last parking is read from preferences and cleared at once, so only one
                    // launch consumes it. After recreation it comes from saved state instead.
                    if (savedInstanceState == null) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        parking = ParkingHelper.loadLastParking(settings);
                        ParkingHelper.clearLastParkingPrefs(settings);
                    }
                    break;
                case 2:
                    approveImageView.setVisibility(View.GONE);
                    timeReminderImageView.setVisibility(View.GONE);
                    if (savedInstanceState == null && parking == null) {
                        // Read from the "parking" extra only on a fresh start.
                        parking = (ParkingEvent) intent.getParcelableExtra("parking");
                    }
                    break;
                default:
                    break;
            }
        }

        // Markers wait for the map, and onMapReady() repeats these calls. The reminder icon is
        // still set here.
        updateParkingMarker();
        updateCurrentLocationMarker();

        // Shown at most once per activity, including across recreation, because
        // showedStartupDialog is saved. It appears only on devices whose GPS is switched off.
        if (!showedStartupDialog && getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Request code 4 identifies the enable-GPS dialog in onPositiveClick()
                final AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(getString(R.string.gps),
                        String.format(getString(R.string.enable_question_format), getString(R.string.gps)), getString(R.string.yes),
                        getString(R.string.no), null, 0, false, 4);
                dialogFragment.show(getFragmentManager(), "AlertDialog");
                showedStartupDialog = true;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContextLocale(newBase, newBase.getString(R.string.preference_language_key)));
    }

    @Override
    public void onResume() {
        super.onResume();
        startLocationUpdates();

        // Resetting the count lets the camera refit up to twice more after each resume.
        mapFocusCount = 0;
        focusMapOnMarkers();

        ParkingManager.maybeShowAd(this);
    }

    @Override
    public void onPause() {
        // The flag is cleared only when the removal completes.
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("location_permission_denied", locationPermissionDenied);
        savedInstanceState.putBoolean("requesting_location_updates", requestingLocationUpdates);
        savedInstanceState.putParcelable("last_lat_lng", currentLatLng);
        savedInstanceState.putParcelable("parking", parking);
        savedInstanceState.putBoolean("showed_startup_dialog", showedStartupDialog);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Rebuilds the parking marker from parking. No marker is added while the map is not ready or
     * the parking has no location.
     */
    final void updateParkingMarker() {
        if(parkingMarker != null) {
            parkingMarker.a();
        }
        if (parking != null) {
            if (parking.location != null && map != null) {
                try {
                    parkingMarker = map.addMarker(new MarkerOptions().position(parking.location).icon(BitmapDescriptorFactory.fromResource(parkingMarkerResId)));
                } catch (Exception e) {
                    ParkingHelper.resetParkMarker(this);
                    parkingMarker = map.addMarker(new MarkerOptions().position(parking.location).icon(BitmapDescriptorFactory.fromResource(R.drawable.park_marker)));
                }
            }
            // This only switches the icon on. Turning it off is done in onNumberPicked().
            if (parking.number > 0) {
                timeReminderImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.time_reminder));
            }
        }
    }

    private int mapFocusCount = 0;
    /**
     * Refits the camera until two fits have succeeded since the last onResume().
     */
    final void updateMapFocusIfNotUpdated() {
        new StringBuilder("updateMapFocusIfNotUpdated:").append(mapFocusCount);
        // Refit the camera only until it has succeeded twice
        if(mapFocusCount < 2) {
            focusMapOnMarkers();
        }
    }

    /**
     * Fits the camera to whichever of the current location and the parking are known. Only a fit
     * that ParkingHelper.fitCameraToPoints() reports as done counts.
     */
    private void focusMapOnMarkers() {
        boolean fitCalled = false;
        if (map != null) {
            List<LatLng> latLngs = new ArrayList<LatLng>();

            if (currentLatLng != null) {
                latLngs.add(currentLatLng);
            }
            if (parking != null && parking.location != null) {
                latLngs.add(parking.location);
            }
            fitCalled = ParkingHelper.fitCameraToPoints(map, latLngs);
        }

        if (fitCalled) {
            ++mapFocusCount;
        }
    }

    /**
     * Stores a parking, updates its reminder and notifies receivers, and is shared with
     * MyWearableListenerService. Sync and reminder changes apply only to a new parking (id -1) or
     * one with the stored parking's id. Any other parking is still stored, without them.
     */
    public static void saveParking(final Context context, ParkingEvent pEvent, Handler handler,
                                   String messageToDisplay, boolean scheduleParkingReminder, boolean onParking) {
        Handler handler2 = handler;
        ParkingEvent parking = pEvent;

        boolean newParking = parking.id == -1;
        ParkingEvent lastParking = ParkingManager.loadParking(context);
        boolean updatedParking = lastParking != null && lastParking.id == parking.id;
        if (newParking || updatedParking) {
            if (onParking) {
                ParkingHelper.syncParkingToWear(com.google.android.gms.wearable.s.a(context), parking);
            }
            if (scheduleParkingReminder) {
                if (lastParking != null) {
                    // The stored parking's reminder is cancelled before a new one is scheduled. A
                    // parking with number 0 is left with no reminder.
                    ParkingHelper.cancelParkingReminder(context, lastParking, MyBroadcastReceiver.class);
                }
                if (parking.number > 0) {
                    ParkingHelper.scheduleParkingReminder(context, parking, true, handler, MyBroadcastReceiver.class);
                }
            }
        }

        // Saved before geocoding is requested for it.
        ParkingManager.saveParking(context, parking);
        ParkingManager.requestGeocoding(context, parking);

        // Notify interested receivers
        Intent intent = new Intent();
        // Receivers get the "<package name>.parking_updated" action with the parking id.
        intent.setAction(context.getPackageName() + ".parking_updated");
        intent.putExtra("id", parking.id);
        context.sendBroadcast(intent);

        if (messageToDisplay != null) {
            String messageToShow = messageToDisplay;
            // Without a handler the toast is shown on the calling thread, so callers off the main
            // thread pass one.
            if (handler2 == null) {
                AppUtils.showToast(context, messageToShow);
            } else {
                final String message = messageToShow;
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(context, message);
                    }
                });
            }
        }
    }

    private void notifyParkingSaved() {
        // Only the editable modes persist the parking; modes 2 and 18 just show it. onParking true
        // also syncs it to the wearable.
        if (parking != null && (reqCode == 1 || reqCode == 8 || reqCode == 6)) {
            saveParking(this, parking, null, getString(R.string.parking_saved_successfully), true, true);
        }
    }

    private void takeMapSnapshot() {

        // Drop the current-location marker before taking the snapshot
        if (currentLocationMarker != null) {
            currentLocationMarker.a();
        }

        GoogleMap.SnapshotReadyCallback snapshotCallback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // Every snapshot goes to the same file in the app's files directory, replacing the
                // previous one.
                File imageFile = new File(getFilesDir(), "ParKingSnapshot.jpg");
                Intent returnIntent = new Intent();

                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    // The path is stored only if writing succeeded.
                    parking.description = imageFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The parking is saved and the activity finished even when writing the image
                    // fails.
                    notifyParkingSaved();
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        };
        if (map != null) {
            GoogleMap googleMap = map;
            try {
                googleMap.a.a(new com.google.android.gms.maps.j(snapshotCallback));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            AppUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.permission_required), getString(R.string.ok),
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

    /**
     * Requests location updates from the fused location provider.
     */
    private void startLocationUpdates() {
        // Without fine location permission no updates start. Request code 9 calls this again on
        // grant.
        if (!AppUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
            return;
        }
        requestingLocationUpdates = true;
        fusedLocationClient.a(locationRequest, locationCallback);
    }

    /**
     * Removes location updates from the fused location provider.
     */
    private void stopLocationUpdates() {
        // The flag stays set until removal completes, so a second stop before then sends another
        // removal.
        if (!requestingLocationUpdates) {
            return;
        }
        fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                requestingLocationUpdates = false;
            }
        });
    }

    final void updateCurrentLocationMarker() {
        if (currentLocationMarker != null) {
            currentLocationMarker.a();
        }
        if (currentLatLng != null) {
            if (map != null) {
                currentLocationMarker = map.addMarker(new MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.defaultMarker()));
            }
        }
    }

    // AlertDialogFragment.AlertDialogFragmentListener
    @Override
    public final void onPositiveClick(int reqCode) {
        if (reqCode == 4) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public final void onNegativeClick(int reqCode) {}

    @Override
    public final void onNeutralClick(int reqCode) {}

    // Callback received when a permissions request has been completed.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // An empty result means the request was cancelled, and nothing changes.
                if (!(grantResults.length > 0)) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else if (!locationPermissionDenied) {
                    // Show the normal snackbar saying that permission was denied. This will only be shown if the user denies, without checking "Don't ask again".
                    AppUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.permission_required),
                        getString(R.string.settings_title), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.openAppSettings(ParkActivity.this);
                            }
                        }
                    );
                    // Saved in state, so the denial snackbar appears once per activity.
                    locationPermissionDenied = true;
                }
                break;
            case 11:
                if (!(grantResults.length > 0)) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeMapSnapshot();
                } else {
                    notifyParkingSaved();   // Save the parking without a map snapshot
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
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
            ParkingHelper.applyMapType(map, this);

            com.google.android.gms.maps.g uiSettings = map.a();
            try {
                uiSettings.a.a();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            GoogleMap googleMap2 = map;
            GoogleMap.a mapClickListener = new GoogleMap.a() {
                @Override
                public final void a(LatLng latLng) {
                    // In the editable modes a tap places the parking, or moves the existing one
                    // and clears its label.
                    if (reqCode == 1 || reqCode == 6 || reqCode == 8) {
                        if (parking == null) {
                            parking = new ParkingEvent(new Date(System.currentTimeMillis()), latLng);
                        } else {
                            parking.location = latLng;
                            parking.label = null;
                        }
                        updateParkingMarker();
                    }
                }
            };
            try {
                googleMap2.a.a(new com.google.android.gms.maps.k(mapClickListener));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            // Replays the marker and focus updates that ran before the map was ready.
            updateParkingMarker();
            updateCurrentLocationMarker();
            updateMapFocusIfNotUpdated();
        }
    }

    /**
     * minutes = hours * 60 + minute, so 1:30 gives 90. When a reminder is already set, the minutes
     * since parking.time are added. For example, 1:30 picked on a parking 20 minutes old stores
     * 110. A first reminder gets no such offset.
     */
    @Override
    public final void onNumberPicked(int hourOfDay, int minute) {
        int minutes = (int) TimeUnit.HOURS.toMinutes(hourOfDay) + minute;

        if (parking != null && parking.number > 0) {
            minutes += TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - parking.time.getTime());
        }

        if (parking == null) {
            if (minutes > 0) {
                AppUtils.crossfadeImage(this, timeReminderImageView, R.drawable.time_reminder);
            }

            // With no parking yet, one is created from the current time and the picked minutes.
            parking = new ParkingEvent(new Date(), minutes);

        } else {

            // The icon changes only when a reminder is turned on or off. Picking 0 on an active
            // reminder switches it to time_reminder_bw.
            if (parking.number == 0 && minutes > 0) {
                AppUtils.crossfadeImage(this, timeReminderImageView, R.drawable.time_reminder);
            } else if (parking.number > 0 && minutes == 0) {
                AppUtils.crossfadeImage(this, timeReminderImageView, R.drawable.time_reminder_bw);
            }

            parking.number = minutes;
        }
    }
}
