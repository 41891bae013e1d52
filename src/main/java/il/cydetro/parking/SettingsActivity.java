/*
 * Settings screen that hosts PreferencesFragment and records the key of every preference the user
 * changes. The list of keys survives recreation through the saved state, and an intent extra of
 * the same name replaces it when present. The fragment inflates root_preferences, attaches
 * SettingsPreferenceHandler instances with mode numbers to specific entries, sets the vehicle size
 * entry from the vehicle choice, and listens for preference changes between S() and R(). Changing
 * the language preference finishes the activity with RESULT_OK and a "key_restart_app" extra.
 * Dialog callbacks for id 19 log premium upgrade analytics, and the positive one also opens the
 * store listing.
 */
package il.cydetro.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.activity.result.ActivityResultLauncher;
import callbacks.SettingsBackPressedCallback;
import androidx.fragment.app.z_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import g.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BulletListDialogListener;
import app.dialog.ImagePickerListener;
import app.dialog.UiUtils;

import app.parking.helpers.SettingsPreferenceHandler;

import java.util.ArrayList;

import parking.ParkingHelper;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;

import app.view.ViewUtils;

/**
 * Settings UI. Contains instance of PreferencesFragment.
 */
public class SettingsActivity extends BaseActivity implements
        BulletListDialogListener,
        ImagePickerListener {
    public FirebaseAnalytics analytics;
    /**
     * Keys of changed preferences in change order; duplicates are kept, since each change appends.
     */
    public ArrayList changedPrefsKeys;

    @Override  // ContextWrapper
    public final void attachBaseContext(Context base) {
        // The language preference key string is passed to createLocalizedContext, as in the other
        // components.
        super.attachBaseContext(UiUtils.createLocalizedContext(base, base.getString(R.string.preference_language_key)));
    }

    @Override
    public final void onPositiveClick(int id) {
        // Only dialog id 19 is handled; other ids are ignored here and in onNegativeClick.
        if (id == 19) {
            UiUtils.logAnalyticsEvent(analytics, "premium_upgrade_lets_go",
                    "source", "car_icon");
            int[] codes = ParkingHelper.iconIds;
            UiUtils.openPlayStore(this, "il.cydetro.parking.premium");
        }
    }

    @Override
    public final void onNegativeClick(int id) {
        if (id == 19) {
            UiUtils.logAnalyticsEvent(analytics,
                    "premium_upgrade_not_now", "source", "car_icon");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        UiUtils.applyLayoutDirection(this,
                getString(R.string.preference_language_key));
        // A fresh list on first creation, otherwise the list saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            this.changedPrefsKeys = new ArrayList();
        } else {
            this.changedPrefsKeys =
                    (ArrayList) savedInstanceState.get("changed_prefs_keys");
        }
        // An intent extra named "changed_prefs_keys" takes precedence over both the new and the
        // restored list.
        if (this.getIntent() != null
                && this.getIntent().getExtras() != null
                && this.getIntent().hasExtra("changed_prefs_keys")) {
            this.changedPrefsKeys =
                    (ArrayList) this.getIntent().getExtras().getSerializable(
                            "changed_prefs_keys");
        }
        this.analytics =
                FirebaseAnalytics.getInstance(this);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
        transaction.replace(R.id.settings_container_view, new PreferencesFragment(), null);
        // commitInternal(false) is the same path a plain commit takes.
        transaction.commitInternal(false);
        this.getOnBackPressedDispatcher().addCallback(this,
                new SettingsBackPressedCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        UiUtils.applyActivityLabel(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("changed_prefs_keys", this.changedPrefsKeys);
        super.onSaveInstanceState(outState);
    }

    public static class PreferencesFragment extends PreferenceFragmentCompat
            implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Registered in a field initializer so registration happens while the fragment is being
         * created, before it starts, as AndroidX requires; results go to a mode 0 handler.
         */
        public final ActivityResultLauncher
         launcher =
                registerForActivityResult(new z_2(3),
                        new SettingsPreferenceHandler(this, 0));

        @Override
        public final void R() {
            SharedPreferences p = this.preferenceManager.getSharedPreferences();
            if (p == null) {
                return;
            }
            p.unregisterOnSharedPreferenceChangeListener(this);
            Z = true;
        }

        @Override
        public final void S() {
            Z = true;
            SharedPreferences p = this.preferenceManager.getSharedPreferences();
            if (p == null) {
                return;
            }
            p.registerOnSharedPreferenceChangeListener(this);
        }

        @Override  // PreferenceFragmentCompat
        public final void onCreatePreferences(final String rootKey) {
            final androidx.preference.PreferenceManager prefMgr = this.preferenceManager;
            // Precondition: the preference manager exists only after the fragment's own onCreate
            // has run.
            if (prefMgr == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            final Context context = this.b0();
            // noCommit stays true while the XML is inflated and attached; any editor left pending
            // is applied once before it is cleared.
            prefMgr.noCommit = true;
            final PreferenceInflater loader =
                    new PreferenceInflater(context, prefMgr);
            PreferenceScreen screen;
            //noinspection TryFinallyCanBeTryWithResources
            {
                final XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
                // The parser is closed in finally so it is released even when inflation throws.
                try {
                    screen = (PreferenceScreen) loader.load(parser);
                } finally {
                    parser.close();
                }
            }
            screen.k(prefMgr);
            final SharedPreferences.Editor editor = prefMgr.editor;
            if (editor != null) {
                editor.apply();
            }
            prefMgr.noCommit = false;
            final Preference preference;
            // A non-null rootKey selects a nested screen, which must be a PreferenceScreen or an
            // IllegalArgumentException is thrown.
            if (rootKey != null) {
                preference = screen.y(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(
                            ViewUtils.concatThree("Preference object with key ",
                                    rootKey,
                                    " is not a PreferenceScreen"));
                }
            } else {
                preference = screen;
            }
            final PreferenceScreen newScreen = (PreferenceScreen) preference;
            final PreferenceGroup oldScreen = this.preferenceManager.preferenceScreen;
            // The screen is swapped only when it differs; the old one gets n(), and once init is
            // done message 1 is posted unless one is already queued, so repeated swaps do not
            // stack.
            if (newScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.n();
                }
                this.preferenceManager.preferenceScreen = newScreen;
                if (newScreen != null) {
                    this.havePrefs = true;
                    if (this.initDone) {
                        final Handler handler = this.handler;
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

            // Click or change handlers are attached by mode number, 1 to 7, to each of these
            // entries that exists in the inflated screen.
            Preference promptPreference =
                    (PreferenceScreen) findPreference(C(R.string.pref_key_parking_location_notification));
            if (promptPreference != null) {
                promptPreference.B = new SettingsPreferenceHandler(this, 1);
            }
            final ListPreference vehiclePref =
                    (ListPreference) findPreference(C(R.string.pref_key_vehicle));
            final Preference vehicleSizePref =
                    (ListPreference) findPreference(C(R.string.pref_key_vehicle_size));
            if (vehiclePref != null && vehicleSizePref != null) {
                final String insignificantValue =
                        C(R.string.pref_vehicle_insignificant_value);
                // The size entry's L flag follows whether the vehicle value equals the
                // insignificant value; i(w()) and h() run only when that flag changes.
                final boolean disabled =
                        insignificantValue.equals(vehiclePref.r0);
                if (vehicleSizePref.L != disabled) {
                    vehicleSizePref.L = disabled;
                    vehicleSizePref.i(vehicleSizePref.w());
                    vehicleSizePref.h();
                }
                vehiclePref.A
                        = new SettingsPreferenceHandler(this, 2);
            }
            // API 26 and later get the system notifications entry with mode 3; older versions get
            // the app notifications entry with mode 4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                promptPreference =
                        (PreferenceScreen) findPreference(C(
                                R.string.pref_key_system_notifications));
                if (promptPreference != null) {
                    promptPreference.B = new SettingsPreferenceHandler(this, 3);
                }
            } else {
                promptPreference =
                        findPreference(C(
                                R.string.pref_key_app_notifications));
                if (promptPreference != null) {
                    promptPreference.B = new SettingsPreferenceHandler(this, 4);
                }
            }

            promptPreference =
                    (PreferenceScreen) findPreference(C(R.string.pref_key_privacy_policy));
            if (promptPreference != null) {
                promptPreference.B = new SettingsPreferenceHandler(this, 5);
            }
            promptPreference =
                    (PreferenceScreen) findPreference(C(R.string.pref_key_imagePicker_mode));
            if (promptPreference != null) {
                promptPreference.B = new SettingsPreferenceHandler(this, 6);
            }
            promptPreference =
                    (PreferenceScreen) findPreference(C(R.string.pref_key_view_advanced_metrics));
            if (promptPreference != null) {
                promptPreference.B = new SettingsPreferenceHandler(this, 7);
            }

            // Summaries are refreshed once after all handlers are attached.
            UiUtils.updateSummaries(this.preferenceManager.preferenceScreen);
        }

        @Override  // OnSharedPreferenceChangeListener
        public final void onSharedPreferenceChanged(SharedPreferences p, String key) {
            SettingsActivity activity = (SettingsActivity) this.w();
            // Changes arriving while no activity is attached are dropped and not recorded.
            if (activity == null) {
                return;
            }
            activity
                    .changedPrefsKeys.add(key);
            // A language change ends settings with RESULT_OK and "key_restart_app" set to true;
            // the summary update below still runs.
            if (key.equals(C(
                                                R.string.preference_language_key))) {
                activity =
                        (SettingsActivity) this.w();
                Intent data = new Intent();
                data.putExtra("key_restart_app", true);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            Preference preference;
            preference = this.findPreference(key);
            UiUtils.updateListSummary(preference);
        }
    }

    /**
     * Same value as Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT_CODE = 0;
}
