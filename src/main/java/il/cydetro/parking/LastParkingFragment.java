/*
 * Shows the most recent stored parking on a map, with its start time, address, note and remaining
 * paid time, and lets the floating button and map-menu buttons act on it. When the view is built,
 * J sets up wearable and location clients and a 2500 ms high-accuracy request, loads the last
 * parking from ParkingDatabase, prunes older records by the age-limit preference, and adds a child
 * SupportMapFragment whose onMapReady draws the marker and fits the camera. S redraws the display,
 * registers a receiver for parking broadcasts and starts location tracking; R and L undo the
 * updates, timer and receiver. The map arrives asynchronously, so refreshParkingDisplay,
 * updateParkingMarker and fitCameraToPoints each check map and parking for null and can run in
 * either order.
 */
package il.cydetro.parking;

import com.google.android.gms.common.api.Api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.z_2;
import androidx.lifecycle.LifecycleOwner;

import callbacks.PermissionResultCallback;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.ads.D5;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.LastParkingCallbacks;
import app.parking.helpers.LocationCallbackHandler;
import app.parking.helpers.ParkingActionListener;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingUiHelper;

import g.l_2;

import helpers.ParkingCountdown;
import parking.ParkingHelper;
import parking.ParkingRecord;
import parking.ReceiverCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import listeners.LocationSettingsFailureListener;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.compat.MultiReceiver;

import android.preference.PreferenceManager;

import app.dialog.AdUtils;
import app.dialog.AlertDialogListener;
import app.dialog.UiUtils;
import app.dialog.ViewPosition;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.DataClientImpl;

/**
 * Besides the fragment callbacks, the class is a lifecycle observer of its host, registered by H
 * and removed on its first onCreate event, and it handles the positive button of dialogs 16 and
 * 24.
 */
public class LastParkingFragment extends Fragment implements OnMapReadyCallback, AlertDialogListener, androidx.lifecycle.DefaultLifecycleObserver {
    /**
     * Kept apart from locationUpdatesClient; this client is used only for the one-time location
     * settings check in startLocationTracking.
     */
    public FusedLocationProviderClient settingsCheckClient;
    public LocationSettingsRequest locationSettingsRequest;
    public LocationCallbackHandler locationCallback;
    public Marker parkingMarker;
    /**
     * Drawable id for the parking marker; updateParkingMarker resets it to
     * R.drawable.marker_car_01 if building the marker with it throws.
     */
    public int markerIconResId;
    /**
     * Never assigned in the code shown here; fitCameraToPoints adds it to the points when
     * non-null, and onCreate passes it to ParkActivity as is, null included.
     */
    public LatLng lastLatLng;
    public GoogleMap map;
    public TextView startTimeView;
    public TextView addressView;
    public TextView countdownView;
    public TextView noteView;
    /**
     * At most one running countdown; refreshParkingDisplay cancels it before making a new one and
     * sets it to null once the paid time is over.
     */
    public CountDownTimer countdownTimer;
    public RelativeLayout adLayout;
    public AdView adView;
    public LinearLayout noParkingLayout;
    public ParkingRecord parking;
    public ParkingDatabase databaseHelper;
    public DateFormat dateFormat;
    public DateFormat timeFormat;
    public DataClientImpl dataClient;
    public FusedLocationProviderClient locationUpdatesClient;
    public LocationRequest locationRequest;
    public MultiReceiver updateReceiver = null;
    /**
     * Guards the receiver so S registers it only once and L unregisters it only if it was
     * registered.
     */
    public Boolean receiverRegistered = false;
    /**
     * Starts true, so the wearable sync at the end of J runs only if the field has been set to
     * false first.
     */
    public boolean initialized = true;
    public boolean requestingLocationUpdates = false;
    public boolean locationPermissionRequested = false;
    /**
     * Counts successful camera fits; S resets it to 0 and onMapReady fits only while it is below
     * 2.
     */
    public int cameraFitAttempts = 0;
    public View contentView = null;
    // activity result launchers have to be registered before the fragment is created
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new z_2(3), new LastParkingCallbacks(this));
    public final BannerAdListener adLoadListener = new BannerAdListener(this, 3);
    public final InterstitialLoadCallback adStateCallback = new InterstitialLoadCallback(this, 3);
    /**
     * Asks for ACCESS_FINE_LOCATION; startLocationTracking launches it at most once while
     * locationPermissionRequested stays true.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new z_2(2), new PermissionResultCallback(this));

    // register as a lifecycle observer of the hosting activity
    @Override
    public final void H(l_2 activity) {
        super.H(activity);
        // Registration needs the host's lifecycle, so nothing is registered when w() returns null.
        ComponentActivity componentActivity = w();
        if (componentActivity != null) {
            // The observer registered here is removed again in onCreate(), so onCreate() acts only once per
            // attach.
            componentActivity.z.addObserver(this);
        }
    }

    @Override
    public final View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false so the view is not added to the container here; the fragment
        // manager attaches the returned root itself.
        View root = inflater.inflate(R.layout.fragment_lastparking, container, false);

        // hide the ad layout when selectedPricing is unset
        if (ParkingUiHelper.selectedPricing == null){
            // The ad_layout stays visible whenever selectedPricing is non-null.
            root.findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }

        // for restoring state when screen orientation changes
        if (savedInstanceState != null) {
            // Restored flags keep the permission prompt from being shown again after recreation,
            // and T writes these same two keys.
            locationPermissionRequested = savedInstanceState.getBoolean("location_permission_requested", false);
            requestingLocationUpdates = savedInstanceState.getBoolean("requesting_location_updates", false);
        }

        Activity act = w();
        if (act != null) {
            Intent intent = act.getIntent();
            if (intent != null && intent.getExtras() != null) {
                //noinspection ConstantConditions
                Bundle extras = act.getIntent().getExtras();
                if (extras != null) {
                    // Intent extras are read after the saved bundle, so when a key is in both, the
                    // intent's value wins; an absent key leaves the earlier value.
                    if (intent.hasExtra("location_permission_requested")) {
                        locationPermissionRequested = extras.getBoolean("location_permission_requested", false);
                    }
                    if (intent.hasExtra("requesting_location_updates")) {
                        requestingLocationUpdates = extras.getBoolean("requesting_location_updates", false);
                    }
                }
            }
        }


        l_2 context = w();
        // The wearable client is used only by the sync call at the end of this method.
        dataClient = new DataClientImpl(context, context, Wearable.API, Wearable.WearableOptions.b, GoogleApi.Settings.DEFAULT_SETTINGS);
        l_2 updatesHost = w();
        locationUpdatesClient = new FusedLocationProviderClient(updatesHost, updatesHost, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        l_2 settingsCheckHost = w();
        settingsCheckClient = new FusedLocationProviderClient(settingsCheckHost, settingsCheckHost, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        // 1. location change callback
        locationCallback = new LocationCallbackHandler(this, 2);

        //  1. Create location request with the high accuracy priority, which ensures the most
        //  accurate reading.
        LocationRequest.Builder locationRequestBuilder = new LocationRequest.Builder(2500L);
        locationRequestBuilder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The minimum interval equals the base interval, so updates never arrive faster than every
        // 2500 ms.
        locationRequestBuilder.setMinUpdateIntervalMillis(2500L);
        locationRequest = locationRequestBuilder.build();

        // 2. Build the location settings request object
        // including the location request.
        ArrayList locationRequests = new ArrayList();
        if (locationRequest != null) {
            // The request list holds just this one request, the same object later passed to
            // requestLocationUpdates.
            locationRequests.add(locationRequest);
        }
        locationSettingsRequest = new LocationSettingsRequest(locationRequests, false, false);

        // get database instance and find the last stored parking location
        databaseHelper = ParkingDatabase.getInstance(w());
        // Icon and both formats are read from preferences now; applyPreferenceChanges reloads them
        // when their keys change.
        markerIconResId = ParkingHelper.getIconResId(w());
        timeFormat = UiUtils.getTimeFormat(w(), C(R.string.time_format_pref));
        dateFormat = UiUtils.getDateFormat(w(), C(R.string.date_format_pref));

        // broadcast receiver for parking updates
        updateReceiver = new MultiReceiver(this, 12);

        // The block runs only while X is false and sets it first, so it runs at most once per
        // instance; the options menu is invalidated only when the host exists, G is set and U is
        // not.
        if (!X) {
            X = true;
            FragmentHostCallback host = O;
            if (host != null && G && !U) {
                host.E.getDelegate().invalidateOptionsMenu();
            }
        }

        // handle new parking fab
        ((FloatingActionButton) root.findViewById(R.id.fab)).setOnClickListener(new ParkingActionListener(this, 3));

        // bind view elements
        startTimeView = root.findViewById(R.id.tv_starttime);
        addressView = root.findViewById(R.id.tv_address);
        countdownView = root.findViewById(R.id.tv_countdown);
        noteView = root.findViewById(R.id.tv_note);
        noParkingLayout = root.findViewById(R.id.no_parking_view);
        adLayout = root.findViewById(R.id.ad_layout);
        adView = root.findViewById(R.id.adView);

        // show map init
        FragmentManager childFragmentManager = x();
        // create support map fragment instance
        SupportMapFragment mapFragment = new SupportMapFragment();
        // build fragment commit transaction
        androidx.fragment.app.BackStackRecord fragmentTransaction = new androidx.fragment.app.BackStackRecord(childFragmentManager);
        // The map fragment goes into the parking_map container of the child manager, and
        // getMapAsync then calls onMapReady on this fragment once the map is ready.
        fragmentTransaction.replace(R.id.parking_map, mapFragment, null);
        fragmentTransaction.commitInternal(false);
        mapFragment.getMapAsync(this);

        // menu button handlers
        root.findViewById(R.id.lastparking_layers_button).setOnClickListener(new ParkingActionListener(this, 0));
        root.findViewById(R.id.lastparking_satellite_button).setOnClickListener(new ParkingActionListener(this, 7));
        root.findViewById(R.id.lastparking_terrain_button).setOnClickListener(new ParkingActionListener(this, 6));
        root.findViewById(R.id.lastparking_share_button).setOnClickListener(new ParkingActionListener(this, 2));
        root.findViewById(R.id.lastparking_navigate_button).setOnClickListener(new ParkingActionListener(this, 1));
        root.findViewById(R.id.lastparking_edit_button).setOnClickListener(new ParkingActionListener(this, 4));
        root.findViewById(R.id.lastparking_delete_button).setOnClickListener(new ParkingActionListener(this, 10));
        root.findViewById(R.id.lastparking_copy1_button).setOnClickListener(new ParkingActionListener(this, 0));
        root.findViewById(R.id.lastparking_copy2_button).setOnClickListener(new ParkingActionListener(this, 8));
        root.findViewById(R.id.lastparking_copy3_button).setOnClickListener(new ParkingActionListener(this, 5));
        root.findViewById(R.id.lastparking_park_button).setOnClickListener(new ParkingActionListener(this, 9));

        // Get saved parking from the database.
        parking = databaseHelper.getLastParking();
        // delete parkings older than the configured age limit, keeping the current one
        Context hostContext = w();
        if (hostContext != null) {
            // The default shared preferences are read in private mode.
            SharedPreferences sharedPreferences = hostContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(hostContext), Context.MODE_PRIVATE);
            // The stored value is a day count as a string, or the off string when pruning is
            // disabled.
            String ageLimit = sharedPreferences.getString(C(R.string.age_limit_pref), C(R.string.off));
            if (!C(R.string.off).equals(ageLimit)) {
                try {
                    int age = Integer.parseInt(ageLimit);
                    if (parking != null) {
                        // Example: age 30 gives a cutoff of now minus 30 × 86,400,000 =
                        // 2,592,000,000 ms, and every record with an earlier time is deleted
                        // except the current parking's id.
                        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(age);
                        int keepId = parking.id;
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        writableDatabase.delete("table_parkings", "time < ? AND id != ?", new String[]{String.valueOf(cutoff), String.valueOf(keepId)});
                    } else {
                        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(age);
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        // With no current parking, -1 is passed for the id so the same WHERE
                        // clause and arguments are used.
                        writableDatabase.delete("table_parkings", "time < ? AND id != ?", new String[]{String.valueOf(cutoff), String.valueOf(-1)});
                    }
                } catch (Exception unused) {
                    // A value that fails Integer.parseInt is replaced by the off string, so the
                    // next run skips pruning instead of failing again.
                    sharedPreferences.edit().putString(C(R.string.age_limit_pref), C(R.string.off)).apply();
                }
            }
        }

        if (!initialized) {
            // The returned flag is stored, so after a true result the sync is not repeated for
            // this instance.
            initialized = ParkingHelper.syncParkingData(dataClient, parking, false);
        }

        return root;
    }

    @Override
    public final void K() {
        Z = true;
    }

    @Override
    public final void L() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so it is called only when the flag is set.
        if (receiverRegistered) {
            Context context = w();
            if (context != null) {
                context.unregisterReceiver(updateReceiver);
            }
            // The flag is cleared even when w() is null, so the next call to S registers again.
            receiverRegistered = false;
        }
        Z = true;
    }

    @Override
    public final boolean Q(MenuItem menuItem) {
        ArrayList tips;
        // Handles two menu items, the tips overlay and settings; any other item returns false.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_showtips) {
            int statusBar = UiUtils.getStatusBarHeight(w());
            boolean isRtl = UiUtils.isRtlLayout(w(), C(R.string.floating_menu_pref));
            Intent intent = new Intent(w(), HelpActivity.class);
            ArrayList viewPositionList = new ArrayList();
            l_2 activity = w();
            if (activity == null) return true;
            // In portrait the two map tips are placed with a vertical
            // offset, while landscape uses a horizontal offset mirrored for RTL.
            if (B().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                View menuBtn = activity.findViewById(R.id.lastparking_mapmenu);
                tips = viewPositionList;
                // In portrait the last two arguments are 0 and ±1; the landscape branch below
                // swaps them to ±1 and 0 and flips the sign for RTL.
                tips.add(new ViewPosition(menuBtn, statusBar, 2, C(R.string.showmenu_tip), 0, 1));
                View mapLayout = activity.findViewById(R.id.lastparking_map_layout);
                tips.add(new ViewPosition(mapLayout, statusBar, 2, C(R.string.feature_parking_add), 0, -1));
            } else {
                View menuBtn = activity.findViewById(R.id.lastparking_mapmenu);
                tips = viewPositionList;
                tips.add(new ViewPosition(menuBtn, statusBar, 2, C(R.string.showmenu_tip), isRtl ? -1 : 1, 0));
                View mapLayout = activity.findViewById(R.id.lastparking_map_layout);
                tips.add(new ViewPosition(mapLayout, statusBar, 2, C(R.string.feature_parking_add), isRtl ? 1 : -1, 0));
            }
            // The four menu-button tips take -1 in LTR and 1 in RTL; the fab tip on the next lines
            // always uses -1.
            tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_layers_button), statusBar, 0, C(R.string.feature_parking_edit), !isRtl ? -1 : 1, 0));
            tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_delete_button), statusBar, 0, C(R.string.feature_parking_delete), !isRtl ? -1 : 1, 0));
            tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_navigate_button), statusBar, 0, C(R.string.feature_parking_navigate), !isRtl ? -1 : 1, 0));
            tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_share_button), statusBar, 0, C(R.string.feature_parking_share), !isRtl ? -1 : 1, 0));
            tips.add(new ViewPosition(activity.findViewById(R.id.fab), statusBar, 0, C(R.string.parking_tip), -1, 0));
            if (B().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_fragment), statusBar, 2, C(R.string.drawer_swipe_tip), 0, -1));
            } else {
                tips.add(new ViewPosition(activity.findViewById(R.id.lastparking_fragment), statusBar, 2, C(R.string.drawer_swipe_tip), isRtl ? 1 : -1, 0));
            }
            // The tip list reaches HelpActivity only through this extra; each ViewPosition holds a
            // view, the status-bar height, a text and two offsets.
            intent.putExtra("TIP_LIST", tips);
            FragmentHostCallback host = O;
            // Starting HelpActivity needs an attached host; without one this throws rather than
            // returning.
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            } else {
                host.B.startActivity(intent, null);
                return true;
            }
        } else if (itemId != R.id.menu_prefs) {
            return false;
        } else {
            Intent intent = new Intent(w(), SettingsActivity.class);
            // The result comes back through MainActivity's launcher (MainActivityCallbacks 0),
            // which restarts on key_restart_app and hands the changed keys back to this fragment.
            intent.putExtra("REQ_CODE", 4);
            ((MainActivity) w()).settingsLauncher.launch(intent);
            return true;
        }
    }

    @Override
    public final void R() {
        if (requestingLocationUpdates) {
            // Updates are removed only when requestingLocationUpdates was set by
            // startLocationTracking, and completion is reported to LastParkingCallbacks on w().
            locationUpdatesClient.removeLocationUpdates(locationCallback).addOnCompleteListener(w(), new LastParkingCallbacks(this));
        }
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            // Stopping the countdown keeps it from updating countdownView after this point;
            // refreshParkingDisplay starts a new one.
            timer.cancel();
        }
        Z = true;
    }

    @Override
    public final void S() {
        Z = true;
        // The display is redrawn first, so changes made while the fragment was away, such as an
        // edit or delete, show before anything else runs.
        refreshParkingDisplay();
        if (!receiverRegistered) {
            // register the receiver for parking updates
            l_2 activity = w();
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                // Actions carry the package name as a prefix, so only broadcasts built with this
                // app's package match the filter.
                filter.addAction(activity.getPackageName() + ".parking_updated");
                filter.addAction(activity.getPackageName() + ".parking_deleted");
                filter.addAction(activity.getPackageName() + ".all_parkings_deleted");
                filter.addAction(activity.getPackageName() + ".update_country_code");

                // On API 26 and above registration goes through ReceiverCompat; older versions
                // call registerReceiver directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ReceiverCompat.registerReceiver(activity, updateReceiver, filter);
                } else {
                    activity.registerReceiver(updateReceiver, filter);
                }
                receiverRegistered = true;
            }
        }
        // fit the loaded points on the screen when resuming.
        cameraFitAttempts = 0;
        // Tracking is restarted each time S runs, to match the removal of updates in R.
        startLocationTracking();
        // banner ad
        AdUtils.loadBannerAd(adView, adLoadListener);
        // interstitial
        Context context = w();
        if (context == null) return;
        String adUnitId = C(R.string.applovin_interstitial_pref);
        // The interstitial is loaded through AdUtils with the selected pricing, the integer stored
        // under preference key "e" (0 when absent) and the ad unit from the string resource.
        AdUtils.loadInterstitialIfEnabled(context, ParkingUiHelper.selectedPricing, context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("e", 0), adUnitId, adStateCallback);
    }

    @Override
    public final void T(Bundle bundle) {
        // Saves the two flags under the same keys J reads back, so the permission prompt and
        // updates state survive recreation.
        bundle.putBoolean("location_permission_requested", locationPermissionRequested);
        bundle.putBoolean("requesting_location_updates", requestingLocationUpdates);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // The observer removes itself first, so this body runs once per registration in H.
        ComponentActivity componentActivity = w();
        if (componentActivity != null) {
            componentActivity.z.removeObserver(this);
            // open the park screen when the main activity asked for it
            if (((MainActivity) w()).reqCode == 1) {
                Intent intent = new Intent(w(), ParkActivity.class);
                intent.putExtra("REQ_CODE", 1);
                intent.putExtra("last_lat_lng", lastLatLng);
                w().startActivity(intent);
            }
        }
    }

    @Override
    public final void onPositiveClick(androidx.fragment.app.DialogFragment dialog, int dialogId) {
        // delete the parking
        if (dialogId == 16) {
            // Deletion goes through ParkingUiHelper with the current parking and the shared
            // database helper.
            ParkingUiHelper.deleteParking(parking, w(), databaseHelper);
            return;
        }

        // open the app settings
        if (dialogId == 24) {
            UiUtils.openAppSettings(w());
        }
    }

    /**
     * Called with the preference keys that changed; each key is matched against the known keys and
     * unknown keys are skipped.
     */
    public final void applyPreferenceChanges(ArrayList changedKeys) {
        Iterator keyIterator = changedKeys.iterator();
        while (keyIterator.hasNext()) {
            String preferenceKey = (String) keyIterator.next();
            l_2 activity = w();
            // exit loop if not attached
            if (activity == null) return;
            // set date/time preferences
            if (preferenceKey.equals(C(R.string.time_format_pref))) {
                timeFormat = UiUtils.getTimeFormat(activity, C(R.string.time_format_pref));
                // Each format change reloads one format and redraws the display, so the start time
                // is shown in the new format at once.
                refreshParkingDisplay();
            } else if (preferenceKey.equals(C(R.string.date_format_pref))) {
                dateFormat = UiUtils.getDateFormat(activity, C(R.string.date_format_pref));
                refreshParkingDisplay();
            } else if (preferenceKey.equals("ae")) {
                markerIconResId = ParkingHelper.getIconResId(activity);
                // Key "ae" reloads the marker icon id and redraws the marker with it.
                updateParkingMarker();
            } else if (preferenceKey.equals(C(R.string.default_mapmode_pref))) {
                ParkingHelper.applyStoredMode(map, activity);
            } else if (preferenceKey.equals(C(R.string.saved_mapmode_pref))) {
                // Default and saved map-mode keys both lead to the same call, which applies the
                // stored mode to map.
                ParkingHelper.applyStoredMode(map, activity);
            }
        }
    }

    // request location updates, or ask for the location permission once if it is missing
    public final void startLocationTracking() {
        // Requests updates when fine-location permission is held; otherwise the permission request
        // is launched once, guarded by locationPermissionRequested.
        l_2 activity = w();
        if (activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            SharedPreferences sharedPref = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE);
            // Preference "ah" defaults to true, so the first call with permission runs the
            // settings check and later calls request updates.
            boolean firstRun = sharedPref.getBoolean("ah", true);
            // the first time, check the location settings instead of requesting updates
            if (firstRun) {
                // The flag is written false before the check starts, so the check is not run again
                // even if it fails.
                sharedPref.edit().putBoolean("ah", false).apply();
                TaskApiCall.Builder taskApiCall = new TaskApiCall.Builder();
                taskApiCall.autoResolveMissingFeatures = true;
                taskApiCall.remoteCall = new Z0.f_2(this.locationSettingsRequest, 26);
                taskApiCall.methodKey = 2426;
                // The settings check runs through settingsCheckClient as a TaskApiCall built with
                // the settings request and method key 2426.
                x2.o_2 task = this.settingsCheckClient.d(0, taskApiCall.build());
                LastParkingCallbacks successListener = new LastParkingCallbacks(this);
                T1.p_2 mainExecutor = TaskExecutors.MAIN_THREAD;
                // Success is handled by LastParkingCallbacks and failure by
                // LocationSettingsFailureListener; both are added to the task with the main-thread
                // executor and tied to the activity.
                x2.l_2 successEntry = new x2.l_2(mainExecutor, (OnSuccessListener) successListener);
                B1_2 taskImpl = task.b;
                taskImpl.h(successEntry);
                x2.n_2.i(activity).j(successEntry);
                task.s();

                LocationSettingsFailureListener failureListener = new LocationSettingsFailureListener(activity, 20);
                x2.l_2 failureEntry = new x2.l_2(mainExecutor, failureListener);
                taskImpl.h(failureEntry);
                x2.n_2.i(activity).j(failureEntry);
                task.s();
            } else {
                // The flag is set before requesting, so R knows updates must be removed.
                requestingLocationUpdates = true;
                // Callbacks are delivered on the main looper, so LocationCallbackHandler runs on
                // the UI thread.
                locationUpdatesClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            }
        } else if (!locationPermissionRequested) {
            locationPermissionRequested = true;
            permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }

    /**
     * Collects the last location and the parking location, whichever are non-null, and moves the
     * camera to them.
     */
    public final void fitCameraToPoints() {
        boolean result = false;
        if (map != null) {
            ArrayList points = new ArrayList();
            // add last location point
            if (lastLatLng != null)
                points.add(lastLatLng);
            // add parking location
            if (parking != null && parking.location != null)
                points.add(parking.location);

            // An empty list is passed when neither point is known; the count goes up only when
            // moveCameraToPoints returns true.
            result = ParkingHelper.moveCameraToPoints(map, points, false);
        }

        if (result) {
            // Example: two successful fits bring the count to 2, after which onMapReady skips
            // fitting until S resets it.
            cameraFitAttempts += 1;
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {

    }

    // parking marker change handler
    public final void updateParkingMarker() {
        // remove existing marker
        if (parkingMarker != null){
            // The old marker is removed before the null checks, so a parking deleted or without a
            // location leaves no stale marker.
            parkingMarker.remove();
        }
        // return if we don't have parking location
        if (parking == null || parking.location == null) return;

        // verify that the map is loaded, this could be run before the map is ready
        if (map != null) {
            try {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position = parking.location;
                markerOptions.icon = BitmapDescriptorFactory.fromResource(markerIconResId);

                // R.drawable.marker_car_01 is the same id the catch branch falls back to; that id gets anchorV of 1.0,
                // every other icon 0.5.
                boolean isDefaultIcon = markerIconResId == R.drawable.marker_car_01;
                markerOptions.anchorU = 0.5f;
                markerOptions.anchorV = isDefaultIcon ? 1.0f : 0.5f;

                parkingMarker = map.addMarker(markerOptions);
            } catch (Exception e) {
                // Building the marker from a bad resource id throws; the error is reported, the
                // stored icon is reset and the marker is rebuilt with the default icon and its 1.0
                // anchor.
                FirebaseCrashlytics.getInstance().recordException(e);
                // fall back to the default icon
                ParkingHelper.resetIconId(y());
                markerIconResId = R.drawable.marker_car_01;
                // retry marker
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(parking.location);
                markerOptions.icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_car_01);
                markerOptions.anchorU = 0.5f;
                markerOptions.anchorV = 1.0f;
                // A failure in this second attempt is not caught and propagates to the caller.
                parkingMarker = map.addMarker(markerOptions);
            }
        }
    }

    // parking data refresh handler(ui)
    public final void refreshParkingDisplay() {
        // Redraws every text view, the countdown and the marker from the current parking, or shows
        // the empty layout when there is none.
        if (parking != null) {
            // set hidden layout elements to visible
            noParkingLayout.setVisibility(View.GONE);
            startTimeView.setVisibility(View.VISIBLE);

            // set time and address
            startTimeView.setText(parking.formatTimestamp(dateFormat, timeFormat));
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(parking.describe(C(R.string.coordinates_text), B()));

            // set notes
            if (parking.textNote != null) {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(parking.textNote);
            } else {
                noteView.setVisibility(View.GONE);
            }

            // restart timer if visible
            if (parking.durationMinutes > 0) {
                countdownView.setVisibility(View.VISIBLE);
                CountDownTimer timer = this.countdownTimer;
                if (timer != null) {
                    // The previous timer is cancelled so two timers never write to countdownView
                    // together.
                    timer.cancel();
                }
                long startTime = parking.time.getTime();
                long duration = TimeUnit.MINUTES.toMillis(parking.durationMinutes);
                Locale locale = UiUtils.getConfigurationLocale(B().getConfiguration());
                int countdownColor = ContextCompat.getColor(y(), R.color.textColorInactive);
                long timeoutTime = startTime + duration;
                long timeLeft = timeoutTime - System.currentTimeMillis();
                if (timeLeft > 0) {
                    countdownView.setTextColor(countdownColor);
                    countdownTimer = new ParkingCountdown(timeLeft, TimeUnit.SECONDS.toMillis(1), countdownView, locale).start();
                } else {
                    // Once the paid time is over, the countdown shows a zero duration in red and
                    // no timer is kept.
                    countdownView.setText(ParkingHelper.formatDuration(0L, 0L, 0L, locale));
                    countdownView.setTextColor(Color.RED);
                    countdownTimer = null;
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }

            updateParkingMarker();
        } else {
            // hide views
            startTimeView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);

            noParkingLayout.setVisibility(View.VISIBLE);

            // The empty branch removes the marker too, so deleting the last parking clears the
            // map.
            if (parkingMarker != null){
                parkingMarker.remove();
            }
        }

        // fit camera to loaded points
        fitCameraToPoints();
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // The map is stored first, so updateParkingMarker and fitCameraToPoints below can use it.
        map = googleMap;
        // fetch the map's UI settings delegate and switch one setting off (transaction 18)
        UiSettings uiSettings;
        try {
            // The UI settings delegate is fetched over the binder once and cached in googleMap.uiSettings;
            // later calls reuse it.
            if (googleMap.uiSettings == null) {
                D5 mapDelegate = googleMap.delegate;
                Parcel reply = mapDelegate.O(mapDelegate.P(), 25);
                IBinder binder = reply.readStrongBinder();
                p2.c_2 uiSettingsDelegate;
                if (binder == null) {
                    uiSettingsDelegate = null;
                } else {
                    // queryLocalInterface returns the local object when the delegate lives in this
                    // process; otherwise the binder is wrapped in a proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    uiSettingsDelegate = localInterface instanceof p2.c_2 ? (p2.c_2) localInterface
                            : new p2.c_2(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 6);
                }
                // The reply parcel is recycled after the binder has been read from it.
                reply.recycle();
                googleMap.uiSettings = new UiSettings(uiSettingsDelegate, 5);
            }
            uiSettings = googleMap.uiSettings;
        } catch (RemoteException e) {
            // The checked RemoteException is rethrown as the unchecked RuntimeRemoteException, so
            // a failed binder call ends onMapReady.
            throw new RuntimeRemoteException(e);
        }
        try {
            D5 settingsDelegate = (p2.c_2) uiSettings.delegate;
            Parcel data = settingsDelegate.P();
            data.writeInt(0);
            settingsDelegate.K1(data, 18);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // The stored map mode is applied before the marker is drawn, with w() as the context.
        ParkingHelper.applyStoredMode(map, w());

        // show the user's location when a location permission is granted
        if (ContextCompat.checkSelfPermission(w(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED  || ContextCompat.checkSelfPermission(w(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            map.f();
        }
        // Draws the marker here because refreshParkingDisplay may have run before the map was
        // ready.
        updateParkingMarker();

        // only fit points to bounds here if less than 2 fit attempts have been made
        if (cameraFitAttempts < 2) {
            fitCameraToPoints();
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onNeutralClick(int dialogId) {

    }

    @Override
    public final void onNegativeClick2(int dialogId) {

    }
}
