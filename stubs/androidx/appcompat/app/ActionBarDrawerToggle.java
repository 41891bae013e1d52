// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens/closes the start drawer and
// the arrow drawable (c) follows the drawer (setPosition). d/e: closed/open content descriptions.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import g.a_2;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final a_2 a;
    public final DrawerLayout b;
    public final DrawerArrowDrawable c;
    public int d, e;
    public boolean f;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        a = new a_2(toolbar);
        b = drawerLayout;
        c = new DrawerArrowDrawable(activity);
        toolbar.setNavigationOnClickListener(v -> {
            View drawer = b.f(Gravity.START);
            if (drawer != null && DrawerLayout.o(drawer)) b.d();
            else b.openDrawer(Gravity.START);
        });
    }

    public void setPosition(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        a.g(c, e);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        a.g(c, d);
    }
}
