// Stand-in for the AndroidX ActionBar: onDestroy on replacement, setSubtitle, getHeight; ToolbarActionBar overrides them.
package androidx.appcompat.app;

public class ActionBar {
    /** Called on the bar that is being replaced. */
    public void onDestroy() {
    }

    public void setSubtitle(int resId) {
    }

    public int getHeight() {
        return 0;
    }
}
