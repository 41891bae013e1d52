// Stand-in for AndroidX PermissionChecker under another name; compat.PermissionChecker does the work.
package content;

import android.content.Context;

public class PermissionChecker extends compat.PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
