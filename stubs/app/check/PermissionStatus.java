// Stand-in for AndroidX ContextCompat.checkSelfPermission under another name.
package app.check;

import android.content.Context;

public class PermissionStatus extends F.h {
    public static int check(Context context, String permission) {
        return a(context, permission);
    }
}
