// Stand-in for AndroidX BackStackRecord (FragmentTransaction): replace, and commitInternal (true: allowing state loss).
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class BackStackRecord {
    /**
     * Wraps a platform FragmentTransaction; AndroidX records operations for its own
     * FragmentManager.
     */
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.a.beginTransaction();
    }

    public BackStackRecord replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
