// Stand-in for AndroidX FragmentManager over android.app.FragmentManager: z findFragmentByTag, y findFragmentById,
// k the back-stack listeners.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final android.app.FragmentManager a;
    public ArrayList<OnBackStackChangedListener> k;

    public FragmentManager(android.app.FragmentManager manager) {
        a = manager;
        manager.addOnBackStackChangedListener(() -> {
            if (k != null) for (OnBackStackChangedListener l : new ArrayList<>(k)) l.onBackStackChanged();
        });
    }

    public Fragment z(String tag) {
        android.app.Fragment f = a.findFragmentByTag(tag);
        return f instanceof Fragment ? (Fragment) f : null;
    }

    public Fragment y(int id) {
        android.app.Fragment f = a.findFragmentById(id);
        return f instanceof Fragment ? (Fragment) f : null;
    }

    public static boolean isLoggingEnabled(int level) {
        return false;
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
