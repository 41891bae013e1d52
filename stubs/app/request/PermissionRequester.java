// Stand-in for AndroidX ActivityCompat.requestPermissions under another name.
package app.request;

import android.app.Activity;

public class PermissionRequester extends E.h {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        e(activity, permissions, requestCode);
    }
}
