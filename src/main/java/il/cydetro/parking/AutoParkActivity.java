/*
 * Runs the auto-park settings screen: a master switch, a multi-select of paired Bluetooth devices,
 * a distance choice, an ask-to-confirm switch and a list of zones. Settings live in the default
 * SharedPreferences file: the switch state is written to "d", and "c" and "ak" are read as the
 * distance and the confirmation setting. onCreate finds the views, loads stored state and builds
 * the distance tables, then onResume registers a receiver for Bluetooth adapter state changes and
 * enables the controls only when the adapter is on, or on an emulator. Most changes end in
 * updateStatusText, which builds one sentence from the switch, the selected device names and the
 * distance index. Dialog buttons report back through onPositiveClick and onNegativeClick keyed by
 * integer ids, so each id must match the dialog that was created with it.
 */
package il.cydetro.parking;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.z_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AlertController.AlertParams;
import g.BaseActivity;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import prefs.PrefsNames;

import parking.BluetoothDevice2;
import parking.ParkingHelper;
import parking.ReceiverCompat;

import app.parking.helpers.BannerAdListener;
import app.parking.helpers.InterstitialLoadCallback;
import app.parking.helpers.ParkingUiHelper;
import app.parking.helpers.AutoParkCheckedListener;
import app.parking.helpers.AutoParkClickListener;
import app.parking.helpers.AutoParkDialogListener;
import app.parking.helpers.AutoParkResultCallback;
import app.parking.helpers.BtDeviceChoiceListener;
import app.parking.helpers.DismissDialogListener;
import app.parking.helpers.ParkingDatabase;
import app.parking.helpers.ParkingSpot;

import app.dialog.AdUtils;
import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.BulletListDialogListener;
import app.dialog.UiUtils;
import app.dialog.ViewPosition;

import androidx.appcompat.app.AlertDialog;

import app.compat.MultiReceiver;

import java.util.ArrayList;

/**
 * Implements both dialog listener interfaces so AlertDialogFragment and bullet-list dialogs can
 * report button presses back here by id.
 */
public class AutoParkActivity extends BaseActivity implements AlertDialogListener, BulletListDialogListener {

    /**
     * Tracks whether stateReceiver is registered, so onResume registers it once and onDestroy
     * unregisters only what was registered.
     */
    public Boolean receiverRegistered = false;
    /**
     * Default for the REQ_CODE extra, and also the id given to the startup Bluetooth-enable
     * dialog, which onPositiveClick handles as case 0.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    public TextView statusText;
    public SwitchCompat autoParkSwitch;
    public TextView devicesText;
    public TextView distanceText;
    public MultiReceiver stateReceiver = null;
    public TextView sensitivityLabel;
    public SwitchCompat askToConfirmSwitch;
    /**
     * Position in distanceValues and distanceLabels chosen by selectDistance; it stays -1 until
     * that runs, so updateStatusText must not reach its distance lookup before then.
     */
    public int distanceIndex = -1;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * devices, deviceLabels and checkedDevices are parallel: index i of each refers to the same
     * device, and loadDevices rebuilds all three together.
     */
    public ArrayList<BluetoothDevice2> devices;
    public CharSequence[] deviceLabels;
    public boolean[] checkedDevices;
    /**
     * Distances in the currently displayed unit; index 0 (value 0) is the always entry and the
     * last entry, Integer.MAX_VALUE, is the never entry.
     */
    public ArrayList<Integer> distanceValues;
    public CharSequence[] distanceLabels;
    public RelativeLayout adLayout;
    public AdView adView;
    public FirebaseAnalytics analytics;
    /**
     * Spinner position restored from the saved state bundle under "INDEX" and applied to
     * zoneSpinner in onCreate.
     */
    public int savedIndex = -1;
    public View anchorView = null;
    /**
     * Saved across recreation, so the Bluetooth-enable prompt appears at most once for this screen
     * and not again after a rotation.
     */
    public boolean startupDialogShown = false;
    /**
     * The launchers are registered as field initializers, so they exist before the activity is
     * started, as the Activity Result API requires; the integer given to AutoParkResultCallback
     * selects which result it handles.
     */
    public final androidx.activity.result.ActivityResultLauncher addZoneLauncher =
            registerForActivityResult(new z_2(3), new AutoParkResultCallback(this, 0));

    public final androidx.activity.result.ActivityResultLauncher editZoneLauncher =
            registerForActivityResult(new z_2(3), new AutoParkResultCallback(this, 1));

    public final androidx.activity.result.ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new z_2(2), new AutoParkResultCallback(this, 2));
    public final BannerAdListener adListener = new BannerAdListener(this, 0);
    public final InterstitialLoadCallback adStateCallback = new InterstitialLoadCallback(this, 0);


    /**
     * Returns true only when fine location is granted, plus background location on Android 10+,
     * plus notification permission on Android 13+. Notifications are not required while the stored
     * distance "c" equals Integer.MAX_VALUE, the value onCreate maps to the never entry. Example:
     * on Android 13 with both location permissions granted, notifications denied and "c" = 0, the
     * result is false.
     */
    public static boolean hasRequiredPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE).getInt("c", 0) != Integer.MAX_VALUE
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /**
     * Joins the names of the checked devices in list order with " / ", using the address when a
     * name is null. Returns null when none is checked, which callers treat as no selection.
     * Example: devices A, B, C checked true, false, true give "A / C".
     */
    public final String getSelectedDeviceNames() {
        StringBuilder names = null;
        for (int i = 0; i < devices.size(); i++) {
            if (checkedDevices[i]) {
                if (names == null) {
                    BluetoothDevice2 device = devices.get(i);
                    names = new StringBuilder((device.name != null ? device.name : device.address));
                } else {
                    names.append(" / ");
                    BluetoothDevice2 device = devices.get(i);
                    names.append(device.name != null ? device.name : device.address);
                }
            }
        }
        return names != null ? names.toString() : null;
    }

    /**
     * On Android 12+ without BLUETOOTH_CONNECT it returns before touching the adapter and leaves
     * devices unchanged (null on the first load), a case updateStatusText handles.
     */
    public final void loadDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) return;
        // The stored selection is read first so the checks can be restored onto the freshly listed
        // bonded devices.
        ArrayList<BluetoothDevice2> savedDevices = parkingStore.getBluetoothDevices();
        devices = new ArrayList();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                devices.add(new BluetoothDevice2(device.getName(), device.getAddress()));
            }
        }
        // On an emulator three placeholder devices are added, one with only an address, so the
        // picker and the name-or-address fallback can be exercised without hardware.
        if (UiUtils.isEmulator(getApplicationInfo())) {
            devices.add(new BluetoothDevice2("My Car's Device", null));
            devices.add(new BluetoothDevice2(null, "My Car's Device 2"));
            devices.add(new BluetoothDevice2("My Car's Device 3", null));
        }
        checkedDevices = new boolean[devices.size()];
        deviceLabels = new CharSequence[devices.size()];
        // A device is checked when any saved entry matches its name and address; its label falls
        // back to the address when the name is null.
        for (int i = 0; i < devices.size(); i++) {
            for (int j = 0; j < savedDevices.size(); j++) {
                if (devices.get(i).matches(
                        savedDevices.get(j).name,
                        savedDevices.get(j).address)) {
                    checkedDevices[i] = true;
                }
            }
            deviceLabels[i] = (devices.get(i).name != null
                    ? devices.get(i).name
                    : devices.get(i).address);
        }
        updateDevicesText();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Passes the language preference key string to UiUtils.createLocalizedContext and attaches
        // the returned context, so resources in this activity resolve through it.
        String locale = newBase.getString(R.string.preference_language_key);
        Context localizedContext = UiUtils.createLocalizedContext(newBase, locale);
        super.attachBaseContext(localizedContext);
    }

    @Override
    public final void onPositiveClick(androidx.fragment.app.DialogFragment dialog, int id) {
        // Dialog ids: 0 is the startup Bluetooth prompt, 24 is the settings prompt shown after a
        // BLUETOOTH_CONNECT denial, and 25 starts another round of permission requests.
        switch (id) {
            case 0:
                // The enable request is sent below Android 12, where BLUETOOTH_CONNECT does not
                // exist, or when it is already granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
                break;
            case 24:
                UiUtils.openAppSettings(this);
                break;
            case 25:
                requestPermissions();
                break;
        }
    }

    @Override
    public final void onNegativeClick2(int id) {
        // Declining dialog 25 turns the switch off and writes false to "d" without logging an
        // analytics event.
        switch (id) {
            case 25:
                setAutoParkState(false, false, true);
                break;
        }
    }

    @Override
    public final void onNeutralClick(int id) {
    }

    @Override
    public final void onNegativeClick(int id) {
        // Ids 17 and 18 are premium-upgrade prompts; the id becomes the analytics source label,
        // multiple_bt_devices for 17 and max_zones for 18.
        switch (id) {
            case 17:
            case 18:
                FirebaseAnalytics analytics = this.analytics;
                String source;
                switch(id) {
                    case 17:
                        source = "multiple_bt_devices";
                        break;
                    case 18:
                        source = "max_zones";
                        break;
                    case 19:
                        source = "car_icon";
                        break;
                    default:
                        source = "";
                }
                UiUtils.logAnalyticsEvent(analytics, "premium_upgrade_not_now", "source", source);
                break;
        }
    }

    @Override
    public final void onPositiveClick(int id) {
        // Uses the same ids as onNegativeClick, but logs the accept event and then opens the store
        // listing through UiUtils.openPlayStore.
        switch (id) {
            case 17:
            case 18:
                FirebaseAnalytics analytics = this.analytics;
                String source;
                switch(id) {
                    case 17:
                        source = "multiple_bt_devices";
                        break;
                    case 18:
                        source = "max_zones";
                        break;
                    case 19:
                        source = "car_icon";
                        break;
                    default:
                        source = "";
                }
                UiUtils.logAnalyticsEvent(analytics, "premium_upgrade_lets_go", "source", source);
                UiUtils.openPlayStore(this, "il.cydetro.parking.premium");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_park);
        UiUtils.applyLayoutDirection(this, getString(R.string.preference_language_key));

        // The ad container is hidden when ParkingUiHelper.selectedPricing is null.
        if (ParkingUiHelper.selectedPricing == null) findViewById(R.id.adLayout).setVisibility(View.GONE);

        // When state is restored, cancelNotification is skipped, so the launch intent's
        // notification is cancelled only on first creation.
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt("INDEX");
            startupDialogShown = savedInstanceState.getBoolean("showed_startup_dialog");
        } else {
            ParkingHelper.cancelNotification(this, getIntent());
        }

        // parkingStore and bluetoothAdapter must be set before loadDevices below, which reads
        // both.
        parkingStore = ParkingDatabase.getInstance(getBaseContext());

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        stateReceiver = new MultiReceiver(this, 10);

        analytics = FirebaseAnalytics.getInstance(this);

        statusText = findViewById(R.id.statusText);

        autoParkSwitch = findViewById(R.id.autoParkSwitch);
        autoParkSwitch.setOnCheckedChangeListener(new AutoParkCheckedListener(this, 1));

        SharedPreferences settings = getSharedPreferences(PrefsNames.getDefaultName(this), MODE_PRIVATE);
        // Without the needed permissions the switch is forced off and false is written back to
        // "d", whatever was stored. updateStatusText returns early at this point because
        // devicesText and distanceText are still null.
        if (hasRequiredPermissions(this)) {
            setAutoParkState(settings.getBoolean("d", false), false, true);
        } else {
            setAutoParkState(false, false, true);
        }

        devicesText = findViewById(R.id.devicesTitle);
        devicesText.setOnClickListener(new AutoParkClickListener(this, 3));
        // loadDevices runs after devicesText is found, so its call to updateDevicesText can fill
        // that view.
        loadDevices();

        zoneLabel = findViewById(R.id.zoneLabel);

        addZoneButton = findViewById(R.id.addZoneButton);
        addZoneButton.setOnClickListener(new AutoParkClickListener(this, 4));

        editZoneButton = findViewById(R.id.previousZoneButton);
        editZoneButton.setOnClickListener(new AutoParkClickListener(this, 0));

        deleteZoneButton = findViewById(R.id.nextZoneButton);
        deleteZoneButton.setOnClickListener(new AutoParkClickListener(this, 1));

        zoneSpinner = findViewById(R.id.zoneSpinner);

        // zones must be loaded before populateZoneSpinner and before selectDistance, whose
        // setZoneVisibility call reads zones.
        zones = parkingStore.getNoAutoParkZones();
        populateZoneSpinner();

        if (savedIndex != -1) {
            zoneSpinner.setSelection(savedIndex);
        } else {
            zoneSpinner.setSelection(0);
        }

        distanceText = findViewById(R.id.distanceText);
        distanceText.setOnClickListener(new AutoParkClickListener(this, 2));

        settings = getSharedPreferences(PrefsNames.getDefaultName(this), MODE_PRIVATE);
        sensitivityLabel = findViewById(R.id.rangeTitle);
        askToConfirmSwitch = findViewById(R.id.autoSaveOnNavigationStart);

        askToConfirmSwitch.setChecked(settings.getBoolean("ak", true));
        askToConfirmSwitch.setOnCheckedChangeListener(new AutoParkCheckedListener(this, 0));

        // With metric units the list is 0, 10, 30, 50, 70, MAX_VALUE (six entries); otherwise it
        // is 0, 50, 100, 150, 200, 250, MAX_VALUE (seven).
        distanceValues = new ArrayList();

        distanceValues.add(0);
        if (ParkingHelper.usesMetricUnits(this)) {
            for (int i = 10; i <= 70; i += 20) {
                    distanceValues.add(i);
            }
        } else {
            for (int i = 50; i <= 250; i += 50) {
                distanceValues.add(i);
            }
        }
        distanceValues.add(Integer.MAX_VALUE);

        // The label loops repeat the value loops so that label i describes value i; changing one
        // range without the other would misalign labels and values.
        distanceLabels = new CharSequence[distanceValues.size()];

        distanceLabels[0] = getString(R.string.always_label) + " [" + getString(R.string.recommended) + "]";

        int i = 1;
        if (ParkingHelper.usesMetricUnits(this)) {
            for (int j = 10; j <= 70; j += 20) {
                distanceLabels[i] = String.format(getString(R.string.x_units), UiUtils.formatLocalizedDecimal(getResources(), j), getString(R.string.meters));
                i++;
            }
        } else {
            for (int j = 50; j <= 250; j += 50) {
                distanceLabels[i] = String.format(getString(R.string.x_units), UiUtils.formatLocalizedDecimal(getResources(), j), getString(R.string.feet));
                i++;
            }
        }
        distanceLabels[i] = getString(R.string.never);

        int savedDistance = settings.getInt("c", 0);
        // Passing true means the saved value is in meters, and it is rescaled when the screen
        // shows feet.
        selectDistance(savedDistance, true);

        adLayout = findViewById(R.id.adLayout);
        adView = findViewById(R.id.adView);
        Intent intent = getIntent();
        if (intent != null) {
            int fromWhere = intent.getIntExtra("REQ_CODE", DEFAULT_REQUEST_CODE);
            // The add-zone button is clicked only on first creation with REQ_CODE 14, so
            // recreating the activity does not reopen that flow.
            if (savedInstanceState == null && fromWhere == 14) {
                addZoneButton.callOnClick();
            }
            // Launches whose action is the package name plus ".retention_lets_go" log an event
            // with the intent's INDEX extra, or -1 when it is missing.
            if ((getPackageName() + ".retention_lets_go").equals(intent.getAction())) {
                String index = String.valueOf(getIntent().getIntExtra("INDEX", -1));
                UiUtils.logAnalyticsEvent(analytics, "retention_notif_lets_go", "index", index);
            }
        }

        // The controls are disabled while the prompt is shown; onResume sets them again from the
        // adapter state.
        if (!startupDialogShown && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            setControlsEnabled(false);
            final AlertDialogFragment newFragment = AlertDialogFragment.newInstance(
                    getString(R.string.bluetooth),
                    String.format(getString(R.string.enable_x_message), getString(R.string.bluetooth)),
                    getString(R.string.yes),
                    getString(R.string.no),
                    null,
                    0,
                    false, DEFAULT_REQUEST_CODE);
            newFragment.show(getSupportFragmentManager(), "AlertDialog");
            startupDialogShown = true;
        }
    }

    /**
     * Requests one missing permission per call, in this order: fine location, background location
     * (Android 10+), notifications (Android 13+). Background location is asked only once fine
     * location is held, as Android requires. Unlike hasRequiredPermissions, it requests
     * notification permission regardless of the stored distance, and it does nothing when all are
     * held.
     */
    public final void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens with REQ_CODE 4. Help passes a list of tips under TIP_LIST, here a single
        // tip anchored to the autoParkPart view and offset by the status bar height.
        if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("REQ_CODE", 4);
            startActivity(intent);
            return true;
        } else if (id == R.id.help) {
            int statusBarHeight = UiUtils.getStatusBarHeight(this);
            Intent i = new Intent(this, HelpActivity.class);
            ArrayList tips = new ArrayList();
            tips.add(new ViewPosition(findViewById(R.id.autoParkPart), statusBarHeight, 2, getString(R.string.tip_auto_park), 0, -1));
            i.putExtra("TIP_LIST", tips);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_auto_park, menu);
        return true;
    }

    /**
     * All inputs on the screen are switched together; devicesText and distanceText are only made
     * unclickable, not disabled.
     */
    public final void setControlsEnabled(boolean enabled) {
        autoParkSwitch.setEnabled(enabled);
        devicesText.setClickable(enabled);
        distanceText.setClickable(enabled);
        zoneSpinner.setEnabled(enabled);
        addZoneButton.setEnabled(enabled);
        deleteZoneButton.setEnabled(enabled);
        editZoneButton.setEnabled(enabled);
    }

    @Override
    public final void onDestroy() {
        // Unregistering is guarded by the flag and a catch, so onDestroy does not throw when
        // registration never happened or unregistering fails.
        if (receiverRegistered) {
            try {
                unregisterReceiver(stateReceiver);
                receiverRegistered = false;
            } catch (Exception exception) {
                exception.toString();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 21 is handled here; results from permissionLauncher go to its own
        // callback instead.
        if (requestCode != 21) {
            return;
        }

        // An empty result array, as when the request is interrupted, leaves everything unchanged.
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // After any denial, when no rationale should be shown for BLUETOOTH_CONNECT,
                // dialog 24 offers the app settings, and a failure to show it is recorded to
                // Crashlytics instead of crashing. Either way the method returns at the first
                // denial.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    try {
                        final AlertDialogFragment newFragment = AlertDialogFragment.newInstance(
                                null,
                                getString(R.string.permission_bt_connect_settings),
                                getString(R.string.go_to_settings),
                                getString(R.string.no_thanks),
                                null,
                                0,
                                false, 24);

                        newFragment.show(getSupportFragmentManager(), "AlertDialog");
                    } catch (Exception exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }
                return;
            }
        }
        // When every permission is granted, the device list is rebuilt and the picker opens at
        // once.
        loadDevices();
        showDevicePicker();
    }

    public final void showDevicePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure the dialog as a multi-choice list of the paired devices
        AlertParams params = builder.P;
        // The dialog's checked items are the checkedDevices array itself, the one
        // getSelectedDeviceNames reads; each toggle goes to BtDeviceChoiceListener and OK goes to
        // AutoParkDialogListener with id 1.
        params.mItems = deviceLabels;
        params.mOnCheckboxClickListener = new BtDeviceChoiceListener(this);
        params.mCheckedItems = checkedDevices;
        params.mIsMultiChoice = true;
        builder.setPositiveButton(getString(R.string.ok), new AutoParkDialogListener(this, 1));
        builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener());
        builder.create().show();
    }

    /**
     * Writes newState to "d" and refreshes the status. With updateSwitch false the switch is left
     * untouched, and its on/off text follows its current checked state rather than newState.
     * logChangeEvent adds analytics events with source user.
     */
    public final void setAutoParkState(boolean newState, boolean logChangeEvent, boolean updateSwitch) {
        if (updateSwitch) autoParkSwitch.setChecked(newState);

        SharedPreferences settings = getSharedPreferences(PrefsNames.getDefaultName(this), MODE_PRIVATE);
        settings.edit().putBoolean("d", newState).apply();

        if (autoParkSwitch.isChecked()) {
            autoParkSwitch.setText(getString(R.string.on));
        } else {
            autoParkSwitch.setText(getString(R.string.off));
        }
        updateStatusText();

        if (logChangeEvent) {
            FirebaseAnalytics analytics = this.analytics;
            String state = newState ? "activated" : "deactivated";
            l0_2 measurement = analytics.a;
            measurement.b(new X_2(measurement, null, "auto_park_state", state, false, 0));

            if (newState) {
                UiUtils.logAnalyticsEvent(this.analytics, "auto_park_activated", "source", "user");
            } else {
                UiUtils.logAnalyticsEvent(this.analytics, "auto_park_deactivated", "source", "user");
            }
        }
    }

    public final void updateStatusText() {
        // Returns early while views are unset, because setAutoParkState runs in onCreate before
        // devicesText and distanceText are found.
        if (statusText == null || devicesText == null || distanceText == null) return;

        // Checks run from most basic to most specific, and the first one that fails sets the
        // message: no adapter, adapter off, switch off, no devices, no device checked. On an
        // emulator the two adapter checks are skipped.
        if (bluetoothAdapter == null && !UiUtils.isEmulator(getApplicationInfo())) {
            statusText.setText(R.string.auto_park_status_bt_not_supported);
            return;
        }

        if ((bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) && !UiUtils.isEmulator(getApplicationInfo())) {
            statusText.setText(R.string.auto_park_status_bt_off);
            return;
        }

        if (!autoParkSwitch.isChecked()) {
            statusText.setText(R.string.auto_park_status_off);
            return;
        }

        if (devices == null || devices.isEmpty()) {
            statusText.setText(R.string.auto_park_status_no_devices);
            return;
        }

        String names = getSelectedDeviceNames();
        if (names == null) {
            statusText.setText(R.string.auto_park_status_no_selection);
            return;
        }

        // Example: metric units with distanceIndex 2 give value 30, formatted with the meters
        // label into auto_park_status_distance. Value 0 gives the always text and MAX_VALUE the
        // never text.
        int distanceValue = distanceValues.get(distanceIndex);
        String distanceDescription;
        if (distanceValue != 0) {
            if (distanceValue == Integer.MAX_VALUE) {
                distanceDescription = getString(R.string.auto_park_status_never);
            } else {
                String unitLabel = ParkingHelper.usesMetricUnits(this)
                        ? getString(R.string.meters)
                        : getString(R.string.feet);
                distanceDescription = String.format(getString(R.string.auto_park_status_distance), UiUtils.formatLocalizedDecimal(getResources(), distanceValue), unitLabel);
            }
        } else {
            distanceDescription = getString(R.string.auto_park_status_always);
        }

        statusText.setText(String.format(getString(R.string.auto_park_status), names, distanceDescription));
    }

    /**
     * Picks the entry of distanceValues nearest to savedDistance; the strict less-than keeps the
     * earlier entry on ties. Example: 40 with metric units is 10 from both 30 and 50, so 30 is
     * selected.
     */
    public final void selectDistance(int savedDistance, boolean inMeters) {
        // Example: 20 meters shown in feet becomes 20 * 328 / 100 = 65 with integer division,
        // which is nearest to 50, so index 1 is chosen. MAX_VALUE is kept as is, so never stays
        // never.
        if (ParkingHelper.usesMetricUnits(this) != inMeters) {
            // The saved value was stored under the other unit setting, so rescale it
            savedDistance = (savedDistance == Integer.MAX_VALUE)
                    ? Integer.MAX_VALUE
                    : savedDistance * 328 / 100;
        }
        // Because the search starts at MAX_VALUE, a difference of exactly MAX_VALUE never wins.
        // For example, saved 0 loses to nothing against the never entry, and the exact match at
        // index 0 is chosen.
        int minimumDifference = Integer.MAX_VALUE;
        int minimumIndex = -1;
        for (int i = 0; i < distanceValues.size(); i++) {
            int currentDifference = Math.abs(distanceValues.get(i) - savedDistance);
            if (currentDifference < minimumDifference) {
                minimumDifference = currentDifference;
                minimumIndex = i;
            }
        }
        if (minimumIndex != -1) {
            distanceIndex = minimumIndex;
            distanceText.setText(distanceLabels[minimumIndex]);
        }

        // Hide Auto-save zones settings in distance 'Far away'
        if (distanceValues.get(minimumIndex) == Integer.MAX_VALUE) {
            setZoneVisibility(View.GONE);
            sensitivityLabel.setVisibility(View.GONE);
            askToConfirmSwitch.setVisibility(View.GONE);
        } else {
            setZoneVisibility(View.VISIBLE);
            sensitivityLabel.setVisibility(View.VISIBLE);
            askToConfirmSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the joined device names, or the no-device text when none is checked; it does nothing
     * while devicesText is unset.
     */
    public final void updateDevicesText() {
        if (devicesText != null) {
            String names = getSelectedDeviceNames();
            if (names == null) {
                devicesText.setText(getString(R.string.no_device_selected));
            } else {
                devicesText.setText(names);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads load on every resume; the interstitial call also receives the stored int "e" and the
        // pricing selection.
        UiUtils.applyActivityLabel(this);
        AdUtils.loadBannerAd(adView, adListener);
        AdUtils.loadInterstitialIfEnabled(this, ParkingUiHelper.selectedPricing,
                getSharedPreferences(PrefsNames.getDefaultName(this), MODE_PRIVATE).getInt("e", 0),
                getString(R.string.auto_park_interstitial_id), adStateCallback);

        // Registers only when not already registered, because onResume runs on every return to the
        // screen while onDestroy unregisters once.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverCompat.registerReceiver(this, stateReceiver, filter);
            } else {
                this.registerReceiver(stateReceiver, filter);
            }
            receiverRegistered = true;
        }
        // Controls are enabled when the adapter is on; with no adapter, only an emulator gets them
        // enabled.
        setControlsEnabled(bluetoothAdapter != null ?
                bluetoothAdapter.isEnabled() : UiUtils.isEmulator(getApplicationInfo()));
        updateStatusText();
    }

    /**
     * Zones with a null label are left out, so spinner positions map to zones indices through
     * zoneIndex. The edit and delete buttons are hidden when no label remains.
     */
    public final void populateZoneSpinner() {
        // Example: zones labelled null and "Home" give a one-item spinner, and the edit and delete
        // buttons are visible.
        ArrayList zoneLabels = new ArrayList();
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).label != null) {
                zoneLabels.add(zones.get(i).label);
            }
        }

        if (zoneLabels.isEmpty()) {
                editZoneButton.setVisibility(View.GONE);
                deleteZoneButton.setVisibility(View.GONE);
        } else {
            editZoneButton.setVisibility(View.VISIBLE);
            deleteZoneButton.setVisibility(View.VISIBLE);
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.zone_spinner_item, zoneLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zoneSpinner.setAdapter(adapter);
    }

    /** Index in zones of a spinner position (or -1); zones without a label are not in the spinner. */
    public final int zoneIndex(int position) {
        // Example: zones labelled null, Home, Work with position 1. Index 0 is skipped without
        // decrementing, Home compares 1 with 0 and decrements to 0, and Work matches, so 2 is
        // returned. Positions past the number of labelled zones give -1.
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).label != null && position-- == 0) return i;
        }
        return -1;
    }

    /**
     * selectDistance calls this to hide the zone controls while the never distance is selected and
     * to show them otherwise.
     */
    public final void setZoneVisibility(int visibility) {
        zoneLabel.setVisibility(visibility);
        zoneSpinner.setVisibility(visibility);
        addZoneButton.setVisibility(visibility);

        // With no zones, edit and delete stay hidden whatever visibility is requested.
        if (!zones.isEmpty()) {
            deleteZoneButton.setVisibility(visibility);
            editZoneButton.setVisibility(visibility);
        } else {
            deleteZoneButton.setVisibility(View.GONE);
            editZoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the two values that onCreate reads back when the activity is recreated.
        savedInstanceState.putInt("INDEX", savedIndex);
        savedInstanceState.putBoolean("showed_startup_dialog", startupDialogShown);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The zone views are found in onCreate; setControlsEnabled and setZoneVisibility assume they
     * are already set.
     */
    public TextView zoneLabel;
    public ImageView addZoneButton;

    public ImageView editZoneButton;

    public ImageView deleteZoneButton;
    public Spinner zoneSpinner;
    public ParkingDatabase parkingStore;
    /**
     * Filled from parkingStore.getNoAutoParkZones in onCreate; spinner positions map into it
     * through zoneIndex, because zones without a label are not shown.
     */
    public ArrayList<ParkingSpot> zones;
}
