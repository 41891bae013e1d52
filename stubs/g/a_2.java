// Stand-in for AndroidX ActionBarDrawerToggle's toolbar delegate: h = isNavigationVisible, g = set the up indicator.
package g;

import android.graphics.drawable.Drawable;
import android.widget.Toolbar;

public class a_2 {
    public final Toolbar toolbar;

    public a_2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean h() {
        return true;
    }

    public void g(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        if (contentDescRes != 0) toolbar.setNavigationContentDescription(contentDescRes);
        else toolbar.setNavigationContentDescription(null);
    }
}
