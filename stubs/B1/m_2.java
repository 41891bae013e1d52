// Stand-in for an AndroidX/ads logging helper: h = log a warning with its exception.
package B1;

import android.util.Log;

public class m_2 {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
