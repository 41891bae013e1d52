// Stand-in for AndroidX CheckBoxPreference: a stored boolean shown as a check box; a tap toggles and stores it.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class CheckBoxPreference extends Preference {
    private boolean checked, defaultValue;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        defaultValue = a.getBoolean(index, false);
        return defaultValue;
    }

    @Override
    protected void onAttached() {
        checked = manager.getSharedPreferences().getBoolean(getKey(), defaultValue);
    }

    @Override
    protected void onClick() {
        checked = !checked;
        if (A == null || A.onPreferenceChange(this, checked)) persistBoolean(checked);
        else checked = !checked;
        h();
    }

    @Override
    protected boolean persistBoolean(boolean value) {
        // Unlike AndroidX, which also requires isPersistent(), this stub stores the value whenever
        // there is a manager and a key.
        if (manager == null || getKey() == null) return false;
        manager.getSharedPreferences().edit().putBoolean(getKey(), value).apply();
        return true;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View box = view.findViewById(android.R.id.checkbox);
        if (box instanceof Checkable) ((Checkable) box).setChecked(checked);
    }
}
