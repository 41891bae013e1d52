// Stand-in for AndroidX FragmentHostCallback: B the context, E the host activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

import g.l_2;

public class s_2 {
    public final Context B;
    public final l_2 E;

    public s_2(Activity activity) {
        B = activity;
        E = activity instanceof l_2 ? (l_2) activity : null;
    }
}
