// Stand-in for AndroidX AppCompatDelegateImpl; ensureSubDecor has nothing to do on the platform. Its
// AppCompatWindowCallback holds the activity and the toolbar menu callback.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

public class AppCompatDelegateImpl {
    public final Object mHost;
    public ActionBar mActionBar;
    public MenuInflater mMenuInflater;
    public CharSequence mTitle;
    public final AppCompatWindowCallback mAppCompatWindowCallback;

    public AppCompatDelegateImpl(Activity host) {
        mHost = host;
        mTitle = host.getTitle();
        mAppCompatWindowCallback = new AppCompatWindowCallback(host);
    }

    public void ensureSubDecor() {
    }

    public void invalidateOptionsMenu() {
        ((Activity) mHost).invalidateOptionsMenu();
    }

    public static class AppCompatWindowCallback {
        public final Activity activity;
        public Object mActionBarCallback;

        public AppCompatWindowCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
