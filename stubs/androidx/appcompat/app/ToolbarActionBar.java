// Stand-in for AndroidX ToolbarActionBar: makes the toolbar the activity's action bar (Activity.setActionBar).
package androidx.appcompat.app;

import android.widget.Toolbar;

public class ToolbarActionBar extends ActionBar {
    public final Toolbar toolbar;
    public final Object mMenuCallback;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, AppCompatDelegateImpl.AppCompatWindowCallback callback) {
        this.toolbar = toolbar;
        mMenuCallback = callback.activity;
        toolbar.setTitle(title);
        callback.activity.setActionBar(toolbar);
    }

    /** Called on the action bar being replaced; nothing to release. */
    @Override
    public void onDestroy() {
    }

    @Override
    public void setSubtitle(int resId) {
        toolbar.setSubtitle(resId);
    }

    @Override
    public int getHeight() {
        return toolbar.getHeight();
    }
}
