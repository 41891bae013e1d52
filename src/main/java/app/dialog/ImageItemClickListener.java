/*
 * Handles a tap on a cell of the image picker grid. For a non-premium user choosing any icon other
 * than the two allowed ids, it opens the upgrade screen and logs an analytics event. Otherwise it
 * saves the chosen drawable id to the default shared preferences. In both cases it then cancels
 * the picker's dialog if one exists.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import il.cydetro.parking.SettingsActivity;
import prefs.PrefsNames;
import premium.PremiumManager;

public final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    public final ImagePickerDialogFragment owner;

    public ImageItemClickListener(ImagePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        ImagePickerDialogFragment fragment = owner;
        int[] resIds = fragment.resIds;
        // Positions at or past the array length are ignored, and the dialog stays open.
        if (position < resIds.length) {
            ImagePickerListener listener = fragment.listener;
            int resId = resIds[ position ];
            // The cast requires the listener to be a SettingsActivity; any other host throws
            // ClassCastException.
            SettingsActivity activity = (SettingsActivity)listener;

            // without premium only these two icons can be picked
            if (!PremiumManager.isPremium() && !PremiumManager.isPremium() && resId != 2131231019 && resId != 2131231029) {
                PremiumManager.showUpgrade(activity, 19);
                UiUtils.logAnalyticsEvent(activity.analytics, "premium_upgrade_show", "source", "car_icon");
            } else {
                activity.getSharedPreferences(PrefsNames.getDefaultName(activity), 0).edit().putInt("ae", resId).apply();
            }

            Dialog dialog = fragment.z0;
            if (dialog != null)
                dialog.cancel();
        }
    }
}
