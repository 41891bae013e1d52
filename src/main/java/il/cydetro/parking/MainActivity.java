/*
 * Hosts the app's main screen: a navigation drawer, a toolbar action bar and one content fragment,
 * which is a LastParkingFragment on first creation. On a fresh start it cancels a notification,
 * seeds remote-config defaults from the installed package's own version and listens for that write
 * to finish. It then may show one startup dialog, chosen by the launching intent's action or by a
 * launch count read from default shared preferences. Each dialog carries a request code, and the
 * click callbacks switch on it to act and to store per-dialog "handled" flags that keep the dialog
 * from returning. showedStartupDialog is carried through saved state and restart intents so a
 * recreated activity does not repeat the dialog.
 */
package il.cydetro.parking;


import com.google.firebase.remoteconfig.RemoteConfigComponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z_2;

import app.dialog.AlertDialogFragment;
import app.dialog.AlertDialogListener;
import app.dialog.UiUtils;
import app.parking.helpers.ActivityHolder;
import app.parking.helpers.MainActivityCallbacks;
import app.parking.helpers.ParkingUiHelper;
import parking.ParkingHelper;
import parking.ParkingRecord;

import androidx.appcompat.app.ActionBar;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import g.l_2;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import executors.DirectExecutor;
import lambdas.IndexedContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import android.preference.PreferenceManager;

import x2.o_2;

public class MainActivity extends l_2 implements NavigationView.OnNavigationItemSelectedListener, AlertDialogListener {
    public static final int DEFAULT_REQ_CODE = 0;
    public NavigationView navigationView;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics analytics;
    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires; the
     * MainActivityCallbacks index 0 picks its result handling, while index 1 is used for the
     * remote-config listener.
     */
    public final androidx.activity.result.ActivityResultLauncher settingsLauncher = registerForActivityResult(new z_2(3), new MainActivityCallbacks(this, 0));
    /**
     * Guards the whole startup-dialog chain in onCreate; each branch that shows a dialog sets it,
     * so one onCreate shows at most one.
     */
    public boolean showedStartupDialog = false;
    /**
     * Restored by the tag "FRAG" on recreation; a null value after onCreate's restore step is what
     * causes a new LastParkingFragment to be added.
     */
    public Fragment currentFragment = null;
    /**
     * Holds the launching intent's "REQ_CODE" extra, or DEFAULT_REQ_CODE when the extra is absent.
     */
    public int reqCode;
    /**
     * Comes from saved state or from the auto-park intent's "last_lat_lng" extra, and is handed to
     * ParkActivity when the auto-park dialog's neutral button is pressed.
     */
    public LatLng lastLatLng;

    public void restartActivity() {
        // The current intent is reused, so its action and extras such as "REQ_CODE" carry over to
        // the new instance along with the flags added here.
        final Intent intent = getIntent();
        intent.putExtra("showed_startup_dialog", showedStartupDialog);
        // The two location flags are copied only when the hosted fragment is a
        // LastParkingFragment; otherwise only the dialog flag is added.
        if (currentFragment instanceof LastParkingFragment lastParkingFragment) {
            intent.putExtra("location_permission_requested", lastParkingFragment.locationPermissionRequested);
            intent.putExtra("requesting_location_updates", lastParkingFragment.requestingLocationUpdates);
        }
        finish();
        startActivity(intent);
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        // The base context is wrapped with the locale named by R.string.locale before super
        // receives it, so resources the activity resolves use that locale rather than the
        // device's.
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.locale)));
    }

    @Override
    public void onPositiveClick(final DialogFragment dialog, final int requestCode) {
        final SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // Request codes match the dialogs built in onCreate: 10 rating, 12 auto-park, 7, 8 and 9
        // feature suggestions; 21 is not created in this class. Storing a dialog's flag stops
        // onCreate from offering it again.
        switch (requestCode) {
            case 10:
                UiUtils.openPlayStore(this, getPackageName());
                prefs.edit().putBoolean("g", true).apply();
                break;
            case 12: {
                // The auto-park dialog's positive button hands off to
                // ParkingUiHelper.restoreAutoPark with the analytics instance; that instance is
                // set before any dialog is shown in onCreate.
                ParkingUiHelper.restoreAutoPark(this, null, analytics);
                break;
            }
            case 21:
                UiUtils.openPlayStore(this, getPackageName());
                break;
            case 7:
                prefs.edit().putBoolean("o", true).apply();
                final Intent autoParkIntent = new Intent(this, AutoParkActivity.class);
                // AutoParkActivity receives request code 14 so it can tell it was opened from this
                // suggestion.
                autoParkIntent.putExtra("REQ_CODE", 14);
                startActivity(autoParkIntent);
                break;
            case 8:
                prefs.edit().putBoolean("p", true).apply();
                final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // FLAG_ACTIVITY_NEW_TASK lets the home screen come up in its own task instead of
                // being stacked on this one.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                break;
            case 9:
                prefs.edit().putBoolean("q", true).apply();
                try {
                    final Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.wearable.app");
                    // A null launch intent, when the package is not installed or not launchable,
                    // does nothing; only an exception from the lookup or from startActivity falls
                    // back to the store page for that package.
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(launchIntent);
                    }
                } catch (Exception e) {
                    UiUtils.openPlayStore(this, "com.google.android.wearable.app");
                }
                break;
        }
        // Every positive click is forwarded to a hosted LastParkingFragment after the activity's
        // own handling, including codes this switch ignores.
        if (currentFragment instanceof LastParkingFragment) {
            ((LastParkingFragment) currentFragment).onPositiveClick(dialog, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final View nav = drawer.findDrawerWithGravity(Gravity.START);
        // Back first closes an open start drawer; only when that drawer is absent or closed does
        // the default back handling run.
        if (nav != null ? DrawerLayout.isDrawerOpen(nav) : false) drawer.closeDrawers();
        else super.onBackPressed();
    }

    // Drawer item selected: opens the screens the drawer leads to, then closes the drawer.
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.nav_history) startActivity(new Intent(this, HistoryActivity.class));
        else if (id == R.id.nav_about) startActivity(new Intent(this, AboutActivity.class));
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.applyLayoutDirection(this, getString(R.string.locale));
        if (savedInstanceState != null) {
            showedStartupDialog = savedInstanceState.getBoolean("showed_startup_dialog", false);
            lastLatLng = savedInstanceState.getParcelable("last_lat_lng");
            currentFragment = getSupportFragmentManager().findFragmentByTag("FRAG");
        } else {
            // A notification is cancelled only on a fresh launch, not when the activity is
            // recreated from saved state.
            ParkingHelper.cancelNotification(this, getIntent());
        }
        if (getIntent() != null) {
            reqCode = getIntent().getIntExtra("REQ_CODE", DEFAULT_REQ_CODE);
            if (getIntent().getExtras() != null) {
                final Bundle intentExtras = getIntent().getExtras();
                // A true value restored from saved state wins; the intent extra can only turn the
                // flag on, as happens after restartActivity.
                if (getIntent().hasExtra("showed_startup_dialog") && !showedStartupDialog)
                    showedStartupDialog = intentExtras.getBoolean("showed_startup_dialog", false);
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);
        if (savedInstanceState == null) {
            final ArrayList<Object> apps;
            // The registered FirebaseApp instances are copied while holding FirebaseApp.k; when
            // the copy is empty, the remote-config setup is skipped and remoteConfig stays null.
            synchronized (FirebaseApp.k) {
                apps = new ArrayList<>(FirebaseApp.l.values());
            }
            final boolean firebaseInitialized = !apps.isEmpty();
            if (firebaseInitialized) {
                final FirebaseApp app = FirebaseApp.c();
                final RemoteConfigComponent rcComponent = (RemoteConfigComponent) app.b(RemoteConfigComponent.class);
                remoteConfig = rcComponent.a();
                final HashMap<String, Object> defaults = new HashMap<>();
                try {
                    final PackageManager pm = getPackageManager();
                    // If the package lookup throws, the exception is swallowed and defaults stays
                    // empty, so an empty container is still written.
                    final PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                    final int versionCode = packageInfo.versionCode;
                    final String versionName = packageInfo.versionName;
                    defaults.put("latest_version_code", versionCode);
                    defaults.put("latest_version_name", versionName);
                } catch (final Exception e) {
                    e.toString();
                }
                // Remote config defaults are stored as strings
                final HashMap<String, String> stringDefaults = new HashMap<>();
                for (final Map.Entry<String, Object> entry : defaults.entrySet()) {
                    final Object value = entry.getValue();
                    // Byte arrays are turned into a String with the platform charset; any other
                    // value uses toString, so a version code of 42 becomes "42".
                    if (value instanceof byte[]) {
                        stringDefaults.put(entry.getKey(), new String((byte[]) value));
                        continue;
                    }
                    stringDefaults.put(entry.getKey(), value.toString());
                }
                o_2 defaultsTask;
                try {
                    final ConfigContainer.Builder builder = ConfigContainer.c();
                    // The builder's JSON is built from the string map and written through
                    // remoteConfig.e, then chained with IndexedContinuation(17) on the direct
                    // executor.
                    builder.b = new JSONObject(stringDefaults);
                    final ConfigContainer container = builder.a();
                    defaultsTask = remoteConfig.e.e(container).onSuccessTask(DirectExecutor.INSTANCE, new IndexedContinuation(17));
                } catch (final JSONException jsonException) {
                    // When building the JSON fails, the catch still assigns a task, so the
                    // completion listener below is attached on both paths.
                    defaultsTask = u1_2.p(null);
                }
                // The listener is tied to this activity so it is not called once the activity is
                // destroyed.
                defaultsTask.addOnCompleteListener(this, new MainActivityCallbacks(this, 1));
            }
        }
        // The following block installs the toolbar as the support action bar by working on the
        // delegate's fields directly; it runs only when the delegate's host is an Activity.
        Toolbar toolbar = findViewById(R.id.toolbar);
        final AppCompatDelegateImpl delegate = getDelegate();
        if (delegate.mHost instanceof Activity) {
            delegate.ensureSubDecor();
            final ActionBar currentActionBar = delegate.mActionBar;
            if (currentActionBar instanceof WindowDecorActionBar) {
                // A window-decor action bar and a toolbar action bar cannot coexist, so the theme
                // must not supply one.
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.mMenuInflater = null;
            if (currentActionBar != null) {
                // Any earlier action bar is destroyed and the cached menu inflater cleared so the
                // next inflation uses the toolbar's context.
                currentActionBar.onDestroy();
            }
            delegate.mActionBar = null;
            if (toolbar != null) {
                final Object host = delegate.mHost;
                // The toolbar bar takes the activity's title when the host is an Activity, else
                // the delegate's stored title; its menu callback then receives the window's menu
                // events.
                final ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.mTitle, delegate.mAppCompatWindowCallback);
                delegate.mActionBar = toolbarActionBar;
                delegate.mAppCompatWindowCallback.mActionBarCallback = toolbarActionBar.mMenuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.mAppCompatWindowCallback.mActionBarCallback = null;
            }
            // Invalidating the menu makes onCreateOptionsMenu inflate R.menu.menu_main into the
            // new toolbar bar.
            delegate.invalidateOptionsMenu();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar);
        final DrawerArrowDrawable arrowDrawable = toggle.mSlider;
        final int arrowColor = UiUtils.getColorCompat(this, R.color.white);
        final Paint arrowPaint = arrowDrawable.mPaint;
        // The arrow is tinted white only if its paint differs, and invalidateSelf redraws it with
        // the new color.
        if (arrowColor != arrowPaint.getColor()) {
            arrowPaint.setColor(arrowColor);
            arrowDrawable.invalidateSelf();
        }
        drawer.addDrawerListener(toggle);
        final DrawerLayout toggleDrawer = toggle.mDrawerLayout;
        final View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // Position 1.0 draws the arrow state for an open drawer and 0.0 the hamburger state, so
        // the icon matches the drawer after recreation.
        if (startDrawer != null ? DrawerLayout.isDrawerOpen(startDrawer) : false) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        final View currentStartDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // The content description announces the action the button will take: the close text while
        // the drawer is open, the open text otherwise.
        final int contentDescRes = (currentStartDrawer != null ? DrawerLayout.isDrawerOpen(currentStartDrawer) : false) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
        final ActionBarDrawerToggle.ToolbarCompatDelegate toggleDelegate = toggle.mActivityImpl;
        if (!toggle.mWarnedForDisplayHomeAsUp && !toggleDelegate.isNavigationVisible()) {
            toggle.mWarnedForDisplayHomeAsUp = true;
        }
        // The slider drawable becomes the toolbar's navigation icon, so tapping it toggles the
        // drawer through the listener added above.
        toggleDelegate.setActionBarUpIndicator(toggle.mSlider, contentDescRes);
        navigationView = findViewById(R.id.nav_view);
        // The child at index 0 reached through navigationView.E.x must contain R.id.imageView, or
        // the next line fails with a null view.
        final View markerImageView = navigationView.E.x.getChildAt(0).findViewById(R.id.imageView);
        markerImageView.setBackgroundResource(ParkingUiHelper.getMarkerIcon());
        navigationView.setNavigationItemSelectedListener(this);
        final FragmentManager fm = getSupportFragmentManager();
        final ActivityHolder backStackListener = new ActivityHolder(this);
        // The listener list may not exist yet, so it is created before the ActivityHolder is added
        // to hear back-stack changes.
        if (fm.mBackStackChangeListeners == null) {
            fm.mBackStackChangeListeners = new ArrayList<>();
        }
        fm.mBackStackChangeListeners.add(backStackListener);
        if (currentFragment == null) {
            currentFragment = new LastParkingFragment();
            final androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(getSupportFragmentManager());
            // The tag "FRAG" is the one looked up on recreation, which keeps a restored fragment
            // from being replaced by a second one.
            transaction.replace(R.id.fragment, currentFragment, "FRAG");
            transaction.commitInternal(false);
        }
        final Intent intent = getIntent();
        final SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        // The launch count under "e" defaults to 0 and is only read here; the modulo checks below
        // turn it into a rotating schedule.
        int launchCount = prefs.getInt("e", 0);
        if (!showedStartupDialog) {
            if (intent != null
                    && (getPackageName() + ".auto_park_main").equals(intent.getAction())) {
                final ParkingRecord parkingSpot = ParkingHelper.loadParkingSpot(prefs);
                if (parkingSpot != null) {
                    final String mainTitle = parkingSpot.describe(getString(R.string.saved_parking_loc_at), getResources());
                    lastLatLng = intent.getParcelableExtra("last_lat_lng");
                    final int accuracyLabelRes = ParkingHelper.getAccuracyLabelRes(intent.getIntExtra("accuracy", 0));
                    final String msg;
                    // A label of -1 from getAccuracyLabelRes means no accuracy line; otherwise the
                    // message gains a newline and the accuracy text in square brackets.
                    if (accuracyLabelRes != -1) {
                        final String accuracy = String.format(getString(R.string.location_accuracy_log_message), getString(accuracyLabelRes));
                        msg = String.format(getString(R.string.startup_auto_park_message), mainTitle) + "\n[" + accuracy + "]";
                    } else {
                        msg = String.format(getString(R.string.startup_auto_park_message), mainTitle);
                    }
                    final AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.saved_parking_loc_title),
                            msg,
                            getString(R.string.ok),
                            getString(R.string.undo),
                            getString(R.string.edit), ParkingUiHelper.getMarkerIcon(), true, 12);
                    dialog.show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                }
            } else if (!ParkingUiHelper.hasTestUtils()) {
                // The rating prompt comes first: with "g" unset it shows on counts 0, 7, 14 and so
                // on. At count 49, 49 % 7 is 0 and 49 % 25 is 24, so the rating prompt wins over
                // the watch-app prompt unless "g" is already stored.
                if (!prefs.getBoolean("g", false) && launchCount % 7 == 0) {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.priority_1),
                            getString(R.string.suggest_rating),
                            getString(R.string.auto_park_cancel),
                            getString(R.string.configure_later),
                            null, ParkingUiHelper.getMarkerIcon(), false, 10);
                    dialog.show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                } else if (!prefs.getBoolean("o", false)
                        && launchCount % 25 == 8) {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.suggested_feature_title),
                            getString(R.string.widget_info),
                            getString(R.string.auto_park_cancel),
                            getString(R.string.configure_later),
                            getString(R.string.configure), R.drawable.widget_screenshot_small, true, 7);
                    dialog.show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                } else if (!prefs.getBoolean("p", false)
                        && launchCount % 25 == 16) {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.suggested_feature_title),
                            getString(R.string.watch_info),
                            getString(R.string.auto_park_cancel),
                            getString(R.string.configure_later),
                            getString(R.string.configure), R.drawable.later3_screenshot_small, true, 8);
                    dialog.show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                } else if (!prefs.getBoolean("q", false)
                        && launchCount % 25 == 24) {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.suggested_feature_title),
                            getString(R.string.wearos_info),
                            getString(R.string.auto_park_cancel),
                            getString(R.string.configure_later),
                            getString(R.string.configure), R.drawable.paypal_wearable_watch_small, true, 9);
                    dialog.show(getSupportFragmentManager(), "AlertDialog");
                    showedStartupDialog = true;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subtitle is set only for the parking fragment; for other fragments the action bar
        // keeps whatever subtitle it had.
        if (currentFragment instanceof LastParkingFragment) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setSubtitle(R.string.app_subtitle);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The flag is saved so that recreation does not show another startup dialog; the location
        // is kept for that dialog's Edit.
        outState.putBoolean("showed_startup_dialog", showedStartupDialog);
        outState.putParcelable("last_lat_lng", lastLatLng);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNegativeClick2(final int requestCode) {
        // Declining the auto-park dialog clears the saved spot from default preferences and passes
        // the "auto_park_declined" name with null to analytics.a.
        if (requestCode == 12) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            ParkingHelper.clearSavedParking(preferences);
            analytics.a("auto_park_declined", null);
        }
        if (currentFragment instanceof LastParkingFragment) {
            final LastParkingFragment lastParkingFragment = (LastParkingFragment) currentFragment;
        }
    }

    @Override
    public void onNeutralClick(final int requestCode) {
        final SharedPreferences prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        switch (requestCode) {
            // For the rating dialog the neutral button only stores "g", so the prompt stops
            // without opening the store.
            case 10:
                prefs.edit().putBoolean("g", true).apply();
                break;
            case 12: {
                final Intent editIntent = new Intent(this, ParkActivity.class);
                // The edit action and request code 6 tell ParkActivity to edit the auto-parked
                // spot, starting from lastLatLng, which may be null if no location came with the
                // launch.
                editIntent.setAction(getPackageName() + ".auto_park_edit");
                editIntent.putExtra("last_lat_lng", lastLatLng);
                editIntent.putExtra("REQ_CODE", 6);
                startActivity(editIntent);
                break;
            }
            // Codes 5 and 6 are not raised by dialogs in this class; they store "m" and "n" in the
            // same preferences.
            case 5:
                prefs.edit().putBoolean("m", true).apply();
                break;
            case 6:
                prefs.edit().putBoolean("n", true).apply();
                break;
            // Codes 7, 8 and 9 store the same flags as their positive buttons, so either button
            // ends that suggestion.
            case 7:
                prefs.edit().putBoolean("o", true).apply();
                break;
            case 8:
                prefs.edit().putBoolean("p", true).apply();
                break;
            case 9:
                prefs.edit().putBoolean("q", true).apply();
                break;
        }
        if (currentFragment instanceof LastParkingFragment) {
            final LastParkingFragment lastParkingFragment = (LastParkingFragment) currentFragment;
        }
    }
}
