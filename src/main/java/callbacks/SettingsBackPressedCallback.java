/*
 * Replaces the default back action, so the settings screen always finishes with RESULT_OK and an
 * Intent that carries the changed keys.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import il.cydetro.parking.SettingsActivity;

/** Back press on the settings screen: returns the changed preference keys to the caller and closes. */
public final class SettingsBackPressedCallback extends OnBackPressedCallback {
    public final SettingsActivity activity;

    public SettingsBackPressedCallback(SettingsActivity activity) {
        // True enables the callback at once, so it takes every back press while it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        Intent data = new Intent();
        data.putExtra("changed_prefs_keys", activity.changedPrefsKeys);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
