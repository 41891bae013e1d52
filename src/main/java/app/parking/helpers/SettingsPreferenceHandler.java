/*
 * Each handler serves one settings entry, and most reach the host through w(), breaking out to
 * return false when it is null. Mode 1 shows an icon picker dialog under request code 22. Mode 4
 * launches the ringtone picker through the fragment's launcher. onActivityResult reads a ringtone
 * picker result, stores the pick under custom_voice_key and updates that entry's summary.
 * onPreferenceChange ignores mode and keeps the vehicle size entry in step with the chosen
 * vehicle.
 */
package app.parking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.UiUtils;
import parking.ParkingHelper;
import app.prefs.PreferenceClickHandler;
import prefs.PrefsNames;
import g.l_2;
import il.cydetro.parking.R;
import il.cydetro.parking.SettingsActivity;

import static android.app.Activity.RESULT_OK;

/**
 * Handles several settings preference clicks, chosen by mode, and also takes the ringtone picker
 * result. Mode 2 is the vehicle change listener; other unlisted modes fall to the reset confirmation.
 */
public final class SettingsPreferenceHandler implements ActivityResultCallback, PreferenceClickHandler,
        Preference.OnPreferenceChangeListener {

    public final int mode;
    public final SettingsActivity.PreferencesFragment fragment;

    public SettingsPreferenceHandler(SettingsActivity.PreferencesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClicked(Preference preference) {
        // A handled click returns true, while a missing host activity breaks out of the switch to
        // the false at the end.
        switch (mode) {
            case 1: {
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                String title = preferencesFragment.C(R.string.park_marker_dialog_title);
                int [] resourceIds = ParkingHelper.iconIds;
                ImagePickerDialogFragment dialogFragment = new ImagePickerDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", title); // can be null
                // The picker shows the icons of ParkingHelper.iconIds in 3 columns, and both
                // button strings are null.
                bundle.putBoolean("IS_WEAR", true);
                bundle.putInt("NUM_COLS", 3);
                bundle.putString("POS_STR", null); // can be null
                bundle.putString("NEG_STR", null); // can be null
                bundle.putSerializable("RES_ID", resourceIds);
                bundle.putInt("REQ_CODE", 22);
                dialogFragment.e0(bundle);
                l_2 baseActivity = preferencesFragment.w();
                if (baseActivity == null) {
                    break;
                }
                dialogFragment.show(baseActivity.getSupportFragmentManager(), "ParkMarkerPicker");
                return true;
            }

            case 3: {
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                Context context = preferencesFragment.w();
                if (context == null) {
                    break;
                }

                Context baseContext = preferencesFragment.w();
                // Notification channels exist only from Android 8, so on older versions nothing
                // opens, yet the click still counts as handled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    // Opens the system settings page for the channel with the id NOTIF_CHANNEL_ID
                    // in this package.
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, "NOTIF_CHANNEL_ID");
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    baseContext.startActivity(intent);
                }
                return true;
            }

            case 4: {
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
                Uri defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri);
                // The intent is built before the null check, so with no host it is discarded and
                // false is returned.
                Context context = preferencesFragment.w();
                if (context == null) {
                    break;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultName(context), Context.MODE_PRIVATE);
                // The stored value has three states. If it is absent, the default sound is
                // preselected. If it is an empty string, silent is preselected by passing a null
                // uri. Any other value is parsed as a uri. It is read under the key the result is
                // stored under.
                String existingUriStr = sharedPreferences.getString(preferencesFragment.C(R.string.custom_voice_key), null);
                if (existingUriStr != null) {
                    if (existingUriStr.isEmpty()) { // silent
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                    } else {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(existingUriStr));
                    }
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri); // not silent
                }
                // onActivityResult below shows how a picker result carrying
                // EXTRA_RINGTONE_PICKED_URI is stored.
                preferencesFragment.launcher.launch(intent);
                return true;
            }

            case 5: {
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                l_2 baseActivity = preferencesFragment.w();
                if (baseActivity == null) {
                    break;
                }
                String urlStr = "https://parkingapp.example/privacy-policy";
                // When no app can open the page a toast says so, and the click counts as handled
                // either way.
                if (!UiUtils.openUrl(baseActivity, urlStr)) {
                    ParkingHelper.showToast(preferencesFragment.w(), preferencesFragment.C(R.string.no_activity_available));
                }
                return true;
            }

            case 6: {
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                l_2 baseActivity = preferencesFragment.w();
                if (baseActivity == null) {
                    break;
                }
                String urlStr = "https://parkingapp.example/terms-of-use";
                if (!UiUtils.openUrl(baseActivity, urlStr)) {
                    ParkingHelper.showToast(preferencesFragment.w(), preferencesFragment.C(R.string.no_activity_available));
                }
                return true;
            }

            default: // first confirmation of resetting the options
                SettingsActivity.PreferencesFragment preferencesFragment = fragment;
                l_2 baseActivity = preferencesFragment.w();
                if (baseActivity == null) {
                    break;
                }

                // The yes button chains to SettingsDialogListener mode 0, which asks a second time
                // before anything is cleared; the no button only dismisses.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(baseActivity);
                String title = preferencesFragment.C(R.string.reset_options_title);
                AlertParams params = alertBuilder.P;
                params.mTitle = title;
                params.mMessage = preferencesFragment.C(R.string.rest_app_summary);
                alertBuilder.setPositiveButton(preferencesFragment.C(R.string.yes),
                        new SettingsDialogListener(preferencesFragment, 0));
                alertBuilder.setNegativeButton(preferencesFragment.C(R.string.no), null);
                alertBuilder.create().show();
                return true;
        }

        return false;
    }

    /** Mode 2 (vehicle): the size preference follows the new value, as set up in onCreatePreferences. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preference sizePref = fragment.findPreference(fragment.C(R.string.pref_key_vehicle_size));
        // The flag is true only when the new value equals the pref_vehicle_insignificant_value
        // string, and any other value gives false.
        boolean disabled = fragment.C(R.string.pref_vehicle_insignificant_value).equals(newValue);
        // The size entry is changed only when its L flag differs from the flag, so choosing an
        // equal value again does nothing. The change itself is accepted, because true is returned.
        if (sizePref != null && sizePref.L != disabled) {
            sizePref.L = disabled;
            sizePref.i(sizePref.w());
            sizePref.h();
        }
        return true;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int resultCode = result.w;
        Intent data = result.x;

        SettingsActivity.PreferencesFragment preferencesFragment = fragment;
        // A cancelled picker, or a result without data, leaves the stored sound and the summary
        // untouched.
        if (RESULT_OK == resultCode && null != data) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // Choosing Silent gives no uri, and the "" stored for it makes mode 4 preselect silent
            // next time.
            String uriString = (uri == null) ? "" : uri.toString();

            // store the picked sound, an empty string means silent
            SharedPreferences sharedPreferences = PrefsNames.getPreferences(preferencesFragment.w());
            // This is the same key mode 4 reads, so the next picker opens on this choice.
            String voiceKey = preferencesFragment.C(R.string.custom_voice_key);
            sharedPreferences.edit().putString(voiceKey, uriString).apply();

            Preference preference = preferencesFragment.findPreference(voiceKey);
            if (null != preference) {
                if (preference.f() != null) {
                    String summary = preference.f().toString();
                    // Drops an earlier " [...]" suffix, cut at the last "[" and trimmed, so picks
                    // don't pile up. For example, "Alarm [old]" becomes "Alarm" before the new
                    // suffix is added.
                    if (summary.endsWith("]")) {
                        int bracketPos = summary.lastIndexOf("[");
                        if (bracketPos != -1) {
                            summary = summary.substring(0, bracketPos).trim();
                        }
                    }
                    // uriString is never null here, so only the ListPreference check decides.
                    // Silent appends " []".
                    if ((preference instanceof ListPreference) && (uriString != null)) {
                        // For example, a summary of "Alarm" with picked uri U becomes "Alarm [U]",
                        // and a later pick replaces that bracket instead of adding another. Other
                        // preference types keep the trimmed summary.
                        summary += " [" + uriString + "]";
                    }

                    // Without a summary the entry is left as it is, although the value has already
                    // been stored.
                    preference.v(summary);
                }
            }
        }
    }
}
