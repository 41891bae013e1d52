// Stand-in for AndroidX ContextCompat / PermissionChecker under another name.
package compat;

import android.content.Context;

public class PermissionChecker extends F.h {
    public static int checkPermission(Context context, String permission) {
        return a(context, permission);
    }

    public static int getColor(Context context, int colorRes) {
        return c(context, colorRes);
    }
}
