// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens/closes the start drawer and
// the arrow drawable (c) follows the drawer (d = setPosition). d/e: closed/open content descriptions.
package g;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import i.g_2;

public class b_2 implements DrawerLayout.DrawerListener {
    public final a_2 a;
    public final DrawerLayout b;
    public final g_2 c;
    public int d, e;
    public boolean f;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        a = new a_2(toolbar);
        b = drawerLayout;
        c = new g_2(activity);
        toolbar.setNavigationOnClickListener(v -> {
            View drawer = b.f(Gravity.START);
            if (drawer != null && DrawerLayout.o(drawer)) b.d();
            else b.openDrawer(Gravity.START);
        });
    }

    public void d(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        d(1f);
        a.g(c, e);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        d(0f);
        a.g(c, d);
    }
}
