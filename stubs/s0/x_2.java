// Stand-in for AndroidX PreferenceManager's static helpers: a = getDefaultSharedPreferences, b = the default file name.
package s0;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class x_2 {
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(b(context), Context.MODE_PRIVATE);
    }

    public static String b(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }
}
