// Stand-in for AndroidX PreferenceGroup: k0 the children, z = getPreference, n = onDetached, y = findPreference.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    public final List<Preference> k0 = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * AndroidX's addPreference returns a boolean and places the child by its order; in this stub
     * every child is appended at the end.
     */
    public void addPreference(Preference preference) {
        k0.add(preference);
        if (manager != null) preference.k(manager);
    }

    public Preference z(int index) {
        return k0.get(index);
    }

    public Preference y(CharSequence key) {
        if (TextUtils.equals(getKey(), key)) return this;
        for (Preference p : k0) {
            if (TextUtils.equals(p.getKey(), key)) return p;
            if (p instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) p).y(key);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void n() {
        for (Preference p : k0) {
            if (p instanceof PreferenceGroup) ((PreferenceGroup) p).n();
            p.setOnChanged(null);
        }
        setOnChanged(null);
    }

    @Override
    public void k(PreferenceManager preferenceManager) {
        super.k(preferenceManager);
        for (Preference p : k0) p.k(preferenceManager);
    }
}
