// Stand-in for AndroidX ActivityCompat: e = requestPermissions, f = shouldShowRequestPermissionRationale.
package E;

import android.app.Activity;

public class h {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean f(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
