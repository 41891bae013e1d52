// Stand-in for AndroidX ToolbarActionBar: makes the toolbar the activity's action bar (Activity.setActionBar).
package androidx.appcompat.app;

import android.widget.Toolbar;

import g.AppCompatWindowCallback;

import com.google.android.gms.internal.measurement.V1_2;

public class ToolbarActionBar extends V1_2 {
    public final Toolbar toolbar;
    public final Object C;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, AppCompatWindowCallback callback) {
        this.toolbar = toolbar;
        C = callback.activity;
        toolbar.setTitle(title);
        callback.activity.setActionBar(toolbar);
    }

    /** Called on the action bar being replaced; nothing to release. */
    @Override
    public void w() {
    }

    /** setSubtitle */
    @Override
    public void L(int resId) {
        toolbar.setSubtitle(resId);
    }

    /** getHeight */
    @Override
    public int o() {
        return toolbar.getHeight();
    }
}
