// Stand-in for AndroidX AppCompatDelegateImpl: F host, K action bar, L menu inflater, M title, I window callback;
// ensureSubDecor has nothing to do on the platform.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

import g.AppCompatWindowCallback;

public class AppCompatDelegateImpl {
    public final Object F;
    public ActionBar K;
    public MenuInflater L;
    public CharSequence M;
    public final AppCompatWindowCallback I;

    public AppCompatDelegateImpl(Activity host) {
        F = host;
        M = host.getTitle();
        I = new AppCompatWindowCallback(host);
    }

    public void ensureSubDecor() {
    }

    public void invalidateOptionsMenu() {
        ((Activity) F).invalidateOptionsMenu();
    }
}
