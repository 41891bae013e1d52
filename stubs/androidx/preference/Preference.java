// Stand-in for AndroidX Preference over android.preference.Preference (which reads the XML attributes and makes the
// row view). H_3 key, B click handler, A change listener, L disabled by a dependency; f getSummary, v setSummary,
// h notifyChanged, i notifyDependencyChange, w shouldDisableDependents, k attach to the manager (reads the stored value).
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import app.prefs.PreferenceClickHandler;

public class Preference extends android.preference.Preference {
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public String H_3;
    public PreferenceClickHandler B;
    public OnPreferenceChangeListener A;
    public boolean L;
    public PreferenceManager manager;
    private Runnable onChanged;

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        H_3 = getKey();
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public Preference(Context context) {
        this(context, null);
    }

    public CharSequence f() {
        return getSummary();
    }

    public void v(CharSequence summary) {
        setSummary(summary);
        h();
    }

    public void h() {
        notifyChanged();
        if (onChanged != null) onChanged.run();
    }

    public void i(boolean disableDependents) {
        notifyDependencyChange(disableDependents);
    }

    public boolean w() {
        return shouldDisableDependents();
    }

    public void k(PreferenceManager preferenceManager) {
        manager = preferenceManager;
        onAttached();
    }

    /** Called once the preference knows its manager (reads the stored value). */
    protected void onAttached() {
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && !L;
    }

    @Override
    protected boolean persistString(String value) {
        if (manager == null || getKey() == null || !isPersistent()) return false;
        SharedPreferences.Editor editor = manager.getEditor();
        editor.putString(getKey(), value);
        if (!manager.noCommit) editor.apply();
        return true;
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // Reads the stored value even for a non-persistent preference; AndroidX returns the
        // default then.
        if (manager == null || getKey() == null) return defaultReturnValue;
        return manager.getSharedPreferences().getString(getKey(), defaultReturnValue);
    }

    /** Lets the list showing this row redraw it on h(). */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    /** A tap on the row: the click handler first, then the preference's own action. */
    public void performTap() {
        if (!isEnabled() || !isSelectable()) return;
        // AndroidX calls onClick before the click listener, so a handled tap still runs onClick
        // there; in this stub a handler returning true skips it.
        if (B != null && B.onPreferenceClicked(this)) return;
        onClick();
    }
}
