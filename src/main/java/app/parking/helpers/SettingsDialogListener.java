/*
 * Answers the two reset-options dialogs of the settings screen. Mode 0 is the yes button of the
 * first dialog and opens a second confirmation whose yes button is a mode 1 listener, and any
 * non-zero mode performs the reset. The reset clears the app preferences while keeping the "e"
 * value, writes the defaults back through ParkingUiHelper, and finishes SettingsActivity with
 * key_restart_app set.
 */
package app.parking.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import prefs.PrefsNames;
import il.cydetro.parking.R;
import il.cydetro.parking.SettingsActivity;

import static android.app.Activity.RESULT_OK;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SettingsActivity.PreferencesFragment fragment;

    public SettingsDialogListener(SettingsActivity.PreferencesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity.PreferencesFragment preferencesFragment = fragment;
        switch (mode) {
            case 0:
                // second confirmation before the options are reset
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(preferencesFragment.w());
                String title = preferencesFragment.C(R.string.reset_options_title);
                AlertParams params = alertBuilder.P;
                params.mTitle = title;
                params.mMessage = preferencesFragment.C(R.string.reset_options_description);
                alertBuilder.setPositiveButton(preferencesFragment.C(R.string.yes),
                        new SettingsDialogListener(preferencesFragment, 1));
                alertBuilder.setNegativeButton(preferencesFragment.C(R.string.no), null);
                alertBuilder.create().show();
                break;

            default: // reset the options
                // Without shared preferences nothing is reset and the settings screen stays open.
                SharedPreferences sharedPreferences = preferencesFragment.preferenceManager.getSharedPreferences();
                if (sharedPreferences != null) {
                    // The fragment stops listening first, so clearing and refilling the
                    // preferences do not reach its change callback.
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferencesFragment);
                    SettingsActivity settingsActivity = (SettingsActivity) preferencesFragment.w();
                    SharedPreferences defaultPreferences = PrefsNames.getPreferences(settingsActivity.getBaseContext());
                    // This editor is taken before the clear but applied after it, so the restored
                    // "e" lands on the emptied preferences.
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    // the "e" value survives the reset
                    int preservedValue = defaultPreferences.getInt("e", -1);
                    defaultPreferences.edit().clear().apply();
                    // -1 also serves as the absent marker, so a stored value of -1 is not kept.
                    if (preservedValue != -1) {
                        editor.putInt("e", preservedValue);
                    }
                    editor.apply();
                    ParkingUiHelper.initDefaultPreferences(defaultPreferences, settingsActivity.getBaseContext());

                    Intent intent = new Intent();
                    intent.putExtra("key_restart_app", true);
                    // RESULT_OK together with key_restart_app tells the caller that a restart is
                    // wanted.
                    settingsActivity.setResult(RESULT_OK, intent);
                    settingsActivity.finish();
                }
                break;
        }
    }
}
