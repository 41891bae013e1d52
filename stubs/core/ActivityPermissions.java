// Stand-in for AndroidX ActivityCompat under another name.
package core;

import android.app.Activity;

public class ActivityPermissions extends E.h {
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return f(activity, permission);
    }
}
