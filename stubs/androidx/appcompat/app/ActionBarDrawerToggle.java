// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens/closes the start drawer and
// the arrow drawable (mSlider) follows the drawer (setPosition). Its ToolbarCompatDelegate sets the up indicator.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final ToolbarCompatDelegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    public final DrawerArrowDrawable mSlider;
    public int mOpenDrawerContentDescRes, mCloseDrawerContentDescRes;
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        mActivityImpl = new ToolbarCompatDelegate(toolbar);
        mDrawerLayout = drawerLayout;
        mSlider = new DrawerArrowDrawable(activity);
        toolbar.setNavigationOnClickListener(v -> {
            View drawer = mDrawerLayout.findDrawerWithGravity(Gravity.START);
            if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) mDrawerLayout.closeDrawers();
            else mDrawerLayout.openDrawer(Gravity.START);
        });
    }

    public void setPosition(float position) {
        mSlider.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        mActivityImpl.setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        mActivityImpl.setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
    }

    public static class ToolbarCompatDelegate {
        public final Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return true;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            if (contentDescRes != 0) toolbar.setNavigationContentDescription(contentDescRes);
            else toolbar.setNavigationContentDescription(null);
        }
    }
}
