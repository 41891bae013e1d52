// Stand-in for AndroidX FragmentHostCallback: B the context, E the host activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

import g.l_2;

public class FragmentHostCallback {
    public final Context B;
    public final l_2 E;

    public FragmentHostCallback(Activity activity) {
        B = activity;
        E = activity instanceof l_2 ? (l_2) activity : null;
    }
}
