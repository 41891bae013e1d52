// Stand-in for AndroidX ContextThemeWrapper.
package l;

import android.content.Context;

public class d_2 extends android.view.ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
