// Stand-in for AndroidX ContextCompat: a = checkSelfPermission, c = getColor.
package F;

import android.content.Context;

public class h {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int c(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
