/*
 * Handles what the settings screen returns to HistoryActivity. Based on the extras sent back, it
 * either rebuilds the whole activity or refreshes the date and time formats of the history list.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import app.dialog.UiUtils;
import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.R;

/** Activity-result callbacks; kind 19: HistoryActivity's return from the settings screen. */
public final class ResultCallback implements ActivityResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // Any other kind, a cancelled result, or a result without an Intent is ignored.
        if (kind != 19 || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        HistoryActivity activity = (HistoryActivity) target;
        if (result.getData().getBooleanExtra("key_restart_app", false)) {
            // A new language (settings end at once with this flag) needs the screen rebuilt.
            activity.recreate();
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> keys = (ArrayList<String>) result.getData().getSerializableExtra("changed_prefs_keys");
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            // Recreating rebuilds everything, so the loop stops and keys after this one are not
            // inspected.
            if (key.equals(activity.getString(R.string.pref_key_units))) {
                // A new language needs the screen rebuilt.
                activity.recreate();
                return;
            }
            // Both formats are reloaded whichever one changed, and then the whole list is redrawn;
            // if both keys appear, this runs twice.
            if (key.equals(activity.getString(R.string.date_format)) || key.equals(activity.getString(R.string.time_format))) {
                activity.adapter.dateFormat = UiUtils.getDateFormat(activity, activity.getString(R.string.date_format));
                activity.adapter.timeFormat = UiUtils.getTimeFormat(activity, activity.getString(R.string.time_format));
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
