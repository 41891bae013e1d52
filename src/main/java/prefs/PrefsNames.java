/*
 * Resolves the name of the default shared preferences file and opens it in private mode, so
 * callers share values with PreferenceManager.getDefaultSharedPreferences.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The default shared preferences file (the one androidx PreferenceManager uses). */
public class PrefsNames {
    public static String getDefaultName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getDefaultName(context), Context.MODE_PRIVATE);
    }
}
