// Stand-in for AndroidX ContextCompat under another obfuscated name: b = getDrawable.
package F;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable b(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
