// Stand-in for AndroidX FragmentManager over android.app.FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final android.app.FragmentManager a;
    public ArrayList<OnBackStackChangedListener> mBackStackChangeListeners;

    public FragmentManager(android.app.FragmentManager manager) {
        a = manager;
        manager.addOnBackStackChangedListener(() -> {
            if (mBackStackChangeListeners != null) for (OnBackStackChangedListener l : new ArrayList<>(mBackStackChangeListeners)) l.onBackStackChanged();
        });
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment f = a.findFragmentByTag(tag);
        return f instanceof Fragment ? (Fragment) f : null;
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment f = a.findFragmentById(id);
        return f instanceof Fragment ? (Fragment) f : null;
    }

    public static boolean isLoggingEnabled(int level) {
        // Always false here; AndroidX returns DEBUG || Log.isLoggable(TAG, level).
        return false;
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
