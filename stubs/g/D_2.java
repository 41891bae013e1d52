// Stand-in for AndroidX AppCompatDelegateImpl: F host, K action bar, L menu inflater, M title, I window callback;
// B = ensureSubDecor (nothing to do on the platform), a = invalidateOptionsMenu.
package g;

import android.app.Activity;
import android.view.MenuInflater;

import com.google.android.gms.internal.measurement.V1_2;

public class D_2 {
    public final Object F;
    public V1_2 K;
    public MenuInflater L;
    public CharSequence M;
    public final AppCompatWindowCallback I;

    public D_2(Activity host) {
        F = host;
        M = host.getTitle();
        I = new AppCompatWindowCallback(host);
    }

    public void B() {
    }

    public void a() {
        ((Activity) F).invalidateOptionsMenu();
    }
}
