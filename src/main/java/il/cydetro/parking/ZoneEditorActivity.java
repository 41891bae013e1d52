/*
 * Lets the user edit one parking zone on a Google Map: its name, a radius of 50 to 5000 meters and
 * an enabled switch. The map draws the zone as a circle and keeps the camera fitted to the zone
 * and the user's last position. On first creation the zone and last position come from parcelable
 * intent extras. Across recreation they are carried in the saved-state bundle together with three
 * flags. onResume starts location updates through requestLocation, which may ask for fine-location
 * permission; onRequestPermissionsResult retries after a grant, and onPause removes updates that
 * were started. Dialog buttons come back by request code: 4 for the GPS-disabled prompt, 24 for
 * the denied-permission prompt.
 */
package il.cydetro.parking;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.z_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import g.l_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import com.google.android.gms.maps.model.internal.ICircleDelegate;

import listeners.TextChangeWatcher;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Circle;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.preference.PreferenceManager;

import parking.ParkingHelper;

import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.LocationCallbackHandler;
import app.parking.helpers.ParkingSpot;
import app.parking.helpers.ParkingUiHelper;
import app.parking.helpers.ZoneEditorClickListener;
import app.parking.helpers.ZoneEditorResultHandler;

import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.UiUtils;
import app.dialog.ViewPosition;

/**
 * Acts as its own map-ready callback and as the listener for its alert dialogs, whose button
 * clicks arrive with the request code given to AlertDialogFragment.newInstance.
 */
public class ZoneEditorActivity extends l_2 implements AlertDialogListener, OnMapReadyCallback
{
    public static final int DEFAULT_VALUE = 0;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the
     * activity-result API requires; results from SettingsActivity go to a ZoneEditorResultHandler.
     */
    public final androidx.activity.result.ActivityResultLauncher settingsLauncher = registerForActivityResult(new z_2(3), new ZoneEditorResultHandler(this));
    public EditText nameEditText;
    public SeekBar radiusSeekBar;
    public SwitchCompat enabledSwitch;
    // Begin Google Maps
    public boolean requestingLocationUpdates = false;
    /**
     * Saved across recreation, so the permission prompt is shown at most once for this activity.
     */
    public boolean locationPermissionRequested = false;
    /**
     * Set only when the GPS-disabled dialog is actually shown, and saved, so recreation does not
     * show it again.
     */
    public boolean showedStartupDialog = false;
    /**
     * Counts camera fits that succeeded since the last resume; onMapReady refits only while it is
     * below 2.
     */
    public int fitCount = 0;
    /**
     * The user's last known position, from the intent or saved state; it is one of the points
     * fitBounds fits.
     */
    public LatLng lastLatLng;
    /**
     * The zone being edited. onCreate and onMapReady read its fields without a null check, so it
     * must be set once the intent or bundle restore is done.
     */
    public ParkingSpot zone;
    public GoogleMap googleMap;
    /**
     * The circle currently drawn on the map; drawZoneCircle replaces it each time it draws.
     */
    public Circle circle;
    public FusedLocationProviderClient locationProvider;
    public LocationCallbackHandler locationCallback;
    public LocationRequest locationRequest;

    public View mapContainer;

    /**
     * Bound to the same view id as the layout that onCreate hides when no pricing is selected.
     */
    public RelativeLayout adLayout;
    public AdView adView;

    public View promptView = null;

    public final BannerAdListener adLoadListener = new BannerAdListener(this, 5);
    public final InterstitialLoadCallback adStateCallback = new InterstitialLoadCallback(this, 6);

    @Override
    public final void attachBaseContext(Context base)
    {
        base = UiUtils.createLocalizedContext(base, base.getString(R.string.CURRENT_LOCALE));
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_zone);
        UiUtils.applyLayoutDirection(this, getString(R.string.CURRENT_LOCALE));

        // With no selected pricing, the map_settings_layout view, also held as adLayout, is
        // hidden.
        if (ParkingUiHelper.selectedPricing == null)
            findViewById(R.id.map_settings_layout).setVisibility(View.GONE);


        // On recreation the flags, the last position and the zone are restored from the keys
        // written in onSaveInstanceState.
        if (savedInstanceState != null)
        {
            showedStartupDialog = savedInstanceState.getBoolean("showed_startup_dialog", false);
            locationPermissionRequested = savedInstanceState.getBoolean("location_permission_requested", false);
            requestingLocationUpdates = savedInstanceState.getBoolean("requesting_location_updates", false);
            lastLatLng = savedInstanceState.getParcelable("last_lat_lng");
            zone = savedInstanceState.getParcelable("zone");
        }

        // Begin Google Maps

        locationProvider = new FusedLocationProviderClient(this, this, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        locationCallback = new LocationCallbackHandler(this, 4);

        // Set up the location request
        LocationRequest.Builder builder = new LocationRequest.Builder(2500L);
        // High-accuracy fixes are requested every 2500 ms, and the minimum interval is the same
        // 2500 ms, so updates come no faster than one every 2.5 s.
        builder.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        builder.setMinUpdateIntervalMillis(2500L);
        locationRequest = builder.build();

        // Finished setting up the location request


        findViewById(R.id.button_back).setOnClickListener(new ZoneEditorClickListener(this, 0));

        findViewById(R.id.button_cancel_without_saving).setOnClickListener(new ZoneEditorClickListener(this, 1));

        findViewById(R.id.button_done).setOnClickListener(new ZoneEditorClickListener(this, 2));

        mapContainer = findViewById(R.id.map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment is handed this activity only when it exists; the map is stored in onMapReady.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        nameEditText = findViewById(R.id.edit_text_zone_name);
        nameEditText.addTextChangedListener(new TextChangeWatcher(this, 1));

        radiusSeekBar = findViewById(R.id.seek_bar_radius);
        radiusSeekBar.setMax(4950); // For max of 5000
        radiusSeekBar.setOnSeekBarChangeListener(new listeners.ZoneRadiusSeekBarListener(this, 1));

        enabledSwitch = findViewById(R.id.switch_enabled);
        enabledSwitch.setOnCheckedChangeListener(new listeners.CheckedChangeListener(this, 1));

        adLayout = findViewById(R.id.map_settings_layout);
        adView = findViewById(R.id.ad_view);

        // The intent is read only on first creation. After recreation, zone and lastLatLng come
        // from the saved bundle instead.
        Intent i = getIntent();
        if (i != null && savedInstanceState == null) // First creation
        {
            lastLatLng = i.getParcelableExtra("last_lat_lng");
            zone = i.getParcelableExtra("zone");
            // A missing zone extra becomes a new ParkingSpot(null), so the UI setup below can read
            // its fields.
            if (zone == null) zone = new ParkingSpot(null);
        }

        // Slightly GUI initialization
        if (zone.label != null)
        {
            nameEditText.setText(zone.label);
            nameEditText.setSelection(zone.label.length());
        }
        // The seek bar holds the radius minus 50, so progress 0 to 4950 maps to 50 to 5000 m; a
        // 200 m zone sets progress 150.
        radiusSeekBar.setProgress(zone.radiusMeters - 50);
        enabledSwitch.setChecked(zone.isOpen);

        // On first creation googleMap is still null, so no circle is drawn here; onMapReady calls
        // this again.
        drawZoneCircle();

        // Ask once to enable GPS if it is disabled
        if (!showedStartupDialog)
        {
            // Only a device that has a GPS feature with the GPS provider turned off gets the
            // prompt. Its request code 4 sends the positive button to the location settings screen
            // in onPositiveClick.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS))
            {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    String title = getString(R.string.DIALOG_TITLE_GPS_DISABLED);
                    // The title string is substituted into the message format.
                    String message = String.format(getString(R.string.DIALOG_MESSAGE_GPS_DISABLED), getString(R.string.DIALOG_TITLE_GPS_DISABLED));
                    String positive = getString(R.string.DIALOG_BUTTON_ACTIVATE_LOCATION_ACCESS);
                    String negative = getString(R.string.DIALOG_BUTTON_CANCEL);
                    AlertDialogFragment.newInstance(title, message, positive, negative, null, 0, false, 4).show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                }
            }
        }
    }

    /**
     * Collects up to two points, the user's last position and the zone center, and passes them to
     * ParkingHelper.moveCameraToPoints. fitCount rises only when that call returns true; with no
     * map nothing is fitted or counted.
     */
    public final void fitBounds()
    {
        boolean didFit = false;

        if (googleMap != null)
        {

            ArrayList<LatLng> points = new ArrayList<>();

            if (lastLatLng != null)
                points.add(lastLatLng);

            if (zone != null && zone.location != null)
                points.add(zone.location);


            // Attempt to fit them

            didFit = ParkingHelper.moveCameraToPoints(googleMap, points, false);
        }

        if (didFit) fitCount++;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap)
    {
        // Stored first, so drawZoneCircle and fitBounds below can use the map.
        this.googleMap = googleMap;
        ParkingHelper.applyStoredMode(this.googleMap, this);

        // Begin location permission check
        if (UiUtils.hasLocationPermission(this))
            this.googleMap.f();
        // End location permission check

        this.googleMap.setOnMapClickListener(new ZoneEditorResultHandler(this));
        // Re-applies the zone radius to the seek bar before the circle is drawn on the new map.
        radiusSeekBar.setProgress(zone.radiusMeters - 50);

        // This is the first call that can actually draw the circle, because googleMap is now set.
        drawZoneCircle();

        // Once two fits have succeeded since onResume reset fitCount, the camera is left where it
        // is.
        if (fitCount < 2) fitBounds();
    }

    /**
     * Draws the zone as a black-outlined circle filled with parking_circle_fill, only when the
     * zone has a center and a positive radius. An existing circle's delegate is called first; a
     * new Circle is then built from the binder the map delegate returns. RemoteException is
     * rethrown unchecked as RuntimeRemoteException.
     */
    public final void drawZoneCircle()
    {
        if (zone.location != null && zone.radiusMeters > 0)
        {
            if (circle != null)
            {
                try
                {
                    k2.h circleDelegate = (k2.h) circle.delegate;
                    Parcel data = circleDelegate.P();
                    circleDelegate.K1(data, 1);
                }
                catch (RemoteException re)
                {
                    throw new RuntimeRemoteException(re);
                }
            }

            if (googleMap != null)
            {
                // The options start from fixed defaults and are then overwritten from the zone:
                // center, radius in meters, stroke color and fill color.
                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center = null;
                circleOptions.radius = 0.0d;
                circleOptions.strokeWidth = 10.0f;
                circleOptions.strokeColor = Color.BLACK;
                circleOptions.fillColor = 0;
                circleOptions.zIndex = 0.0f;
                circleOptions.visible = true;
                circleOptions.clickable = false;
                circleOptions.strokePattern = null;

                Preconditions.checkNotNull(zone.location, "center must not be null.");
                circleOptions.center = zone.location;
                circleOptions.radius = zone.radiusMeters;
                circleOptions.strokeColor = Color.BLACK;
                circleOptions.fillColor = UiUtils.getColorCompat(this, R.color.parking_circle_fill);
                try
                {
                    p2.f_2 mapDelegate = googleMap.delegate;
                    Parcel data = mapDelegate.P();
                    k2.d_2.c(data, circleOptions);

                    Parcel reply = mapDelegate.O(data, 35);
                    IBinder iBinder = reply.readStrongBinder();
                    ICircleDelegate delegate;
                    // A null binder gives a null delegate. A binder whose local interface is an
                    // ICircleDelegate is used directly; any other binder is wrapped in a k2.h with
                    // the ICircleDelegate descriptor.
                    if (iBinder == null)
                        delegate = null;
                    else
                    {
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                        if (localInterface instanceof ICircleDelegate)
                            delegate = (ICircleDelegate) localInterface;
                        else
                            delegate = new k2.h(iBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 6);
                    }

                    // The reply parcel is recycled only after its binder has been read out of it.
                    reply.recycle();

                    // Replacing circle makes the next drawZoneCircle call act on this circle's
                    // delegate.
                    circle = new Circle(delegate);
                }
                catch (RemoteException re)
                {
                    throw new RuntimeRemoteException(re);
                }
            }
        }
    }

    /**
     * With fine location granted, updates start on the main looper, and requestingLocationUpdates is set so onPause
     * knows to remove them. Otherwise permission is requested at most once per activity, including
     * recreations, because locationPermissionRequested is saved. Request code 9 must match onRequestPermissionsResult.
     */
    public final void requestLocation()
    {
        // Begin location permission check
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
        {
            requestingLocationUpdates = true;
            locationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        else if (!locationPermissionRequested)
        {
            locationPermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 9);
        }
        // End location permission check
    }

    //End Google Maps

    @Override
    public final void onPositiveClick(DialogFragment dialog, int requestCode)
    {
        // Code 4 comes from the GPS-disabled dialog built in onCreate.
        if (requestCode == 4)
        {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        else if (requestCode == 24)
        {
            // Code 24 comes from the dialog shown after a permanent location-permission denial.
            UiUtils.openAppSettings(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_edit_zone, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {

        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_settings)
        {
            Intent i = new Intent(this, SettingsActivity.class);
            // REQ_CODE 4 travels to SettingsActivity, and the result comes back through
            // settingsLauncher.
            i.putExtra("REQ_CODE", 4);
            settingsLauncher.launch(i);

            return true;
        }
        else if (id == R.id.action_tips)
        {
            // Each tip is anchored to a view and offset by the status-bar height. The last two
            // tips get 1 in right-to-left layouts and -1 otherwise. HelpActivity receives the list
            // under TIP_LIST.
            int top = UiUtils.getStatusBarHeight(this);
            boolean rtl = UiUtils.isRtlLayout(this, getString(R.string.CURRENT_LOCALE));
            Intent i = new Intent(this, HelpActivity.class);
            ArrayList<ViewPosition> tips = new ArrayList<>();

            tips.add(new ViewPosition(findViewById(R.id.map_layout), top, getString(R.string.TOOLTIP_MAP), false));
            tips.add(new ViewPosition(findViewById(R.id.layout_radius), top, 0, getString(R.string.TOOLTIP_SEEK_BAR_RADIUS), rtl ? 1 : -1, 0));
            tips.add(new ViewPosition(findViewById(R.id.switch_enabled), top, 0, getString(R.string.TOOLTIP_SWITCH_ENABLED), rtl ? 1 : -1, 0));

            i.putExtra("TIP_LIST", tips);
            startActivity(i);

            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause()
    {
        if (requestingLocationUpdates)
        {
            // Updates are removed only when requestLocation started them. The completion listener
            // is tied to this activity, so the Task API drops it when the activity stops.
            locationProvider.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new ZoneEditorResultHandler(this));
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 9 is the one requestLocation passes to ActivityCompat.requestPermissions.
        if (requestCode == 9)
        { // Request accept location
            if (grantResults.length == 0)
            {
                // If user interaction was interrupted, the permission request is cancelled
                // and you receive empty arrays.

                // Nothing to do here for empty arrays
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // After a grant, requestLocation passes its permission check and starts updates
                // instead of asking again.
                if (UiUtils.hasLocationPermission(this) && googleMap != null)
                {
                    googleMap.f();
                }
                requestLocation();
            }
            else // PERMISSION_DENIED
            {
                // After a denial, a false rationale result means further requests would not
                // prompt. The user is therefore offered the app settings through a dialog with
                // code 24.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION"))
                {
                    // User denied, so don't ask again
                    try
                    {
                        String title = null;
                        String message = getString(R.string.DIALOG_MESSAGE_LOCATION_PERMISSION_DENIED_DONT_ASK_AGAIN);
                        String positive = getString(R.string.DIALOG_BUTTON_ENABLE_LOCATION_SETTINGS);
                        String negative = getString(R.string.DIALOG_BUTTON_CONTINUE_DISABLED);
                        AlertDialogFragment.newInstance(title, message, positive, negative, null, 0, false, 24).show(getSupportFragmentManager(), "AlertDialog");
                    }
                    catch (Exception e)
                    {
                        // Any failure while building or showing the dialog is recorded in
                        // Crashlytics instead of being thrown.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        UiUtils.applyActivityLabel(this);

        // Ads
        AdUtils.loadBannerAd(adView, adLoadListener);
        // The interstitial call receives the selected pricing and the int preference "e" (0 when
        // unset); whether an ad loads is decided inside AdUtils.
        AdUtils.loadInterstitialIfEnabled(this, ParkingUiHelper.selectedPricing, getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).getInt("e", 0), getString(R.string.INTERSTITIAL_ID_EDITOR), adStateCallback);

        // Updates restart on every resume because onPause removes them.
        requestLocation();
        // fitCount is reset, so this fit and at most one more from onMapReady can move the camera.
        fitCount = 0;
        fitBounds();
    }

    // Lifecycle methods
    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        // These keys must match the ones read back in onCreate; zone and lastLatLng are stored as
        // parcelables.
        bundle.putBoolean("showed_startup_dialog", showedStartupDialog);
        bundle.putBoolean("location_permission_requested", locationPermissionRequested);
        bundle.putBoolean("requesting_location_updates", requestingLocationUpdates);
        bundle.putParcelable("last_lat_lng", lastLatLng);
        bundle.putParcelable("zone", zone);

        super.onSaveInstanceState(bundle);
    }

    /**
     * Neither dialog of this activity acts on its negative or neutral button.
     */
    @Override
    public final void onNegativeClick2(int requestCode)
    {
    }

    @Override
    public final void onNeutralClick(int requestCode)
    {
    }
}
