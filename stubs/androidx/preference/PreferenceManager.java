// Stand-in for AndroidX PreferenceManager: the default shared preferences, the batch editor used while noCommit is
// set (editor), and the shown preferenceScreen.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public final Context context;
    public boolean noCommit;
    public SharedPreferences.Editor editor;
    public PreferenceScreen preferenceScreen;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * This stub always uses the default shared preferences; AndroidX also honors
     * setSharedPreferencesName and a PreferenceDataStore.
     */
    public SharedPreferences getSharedPreferences() {
        return getDefaultSharedPreferences(context);
    }

    SharedPreferences.Editor getEditor() {
        if (!noCommit) return getSharedPreferences().edit();
        if (editor == null) editor = getSharedPreferences().edit();
        return editor;
    }
}
