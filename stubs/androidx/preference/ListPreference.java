// Stand-in for AndroidX ListPreference: r0 the value, z = getEntry; a tap opens a single-choice dialog and the
// chosen value is stored when the change listener (A) allows it.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    public String r0;
    private CharSequence[] entries, entryValues;
    private String defaultValue;

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.entryValues},
                defStyleAttr, defStyleRes);
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public ListPreference(Context context) {
        this(context, null);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        defaultValue = a.getString(index);
        return defaultValue;
    }

    @Override
    protected void onAttached() {
        setValue(getPersistedString(defaultValue));
    }

    public void setValue(String value) {
        r0 = value;
        if (value != null) persistString(value);
        // Listeners are notified on every call in this stub; AndroidX's setValue notifies only
        // when the value actually changes.
        h();
    }

    private int valueIndex() {
        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) if (TextUtils.equals(entryValues[i], r0)) return i;
        }
        return -1;
    }

    public CharSequence z() {
        int index = valueIndex();
        return index >= 0 && entries != null && index < entries.length ? entries[index] : null;
    }

    @Override
    protected void onClick() {
        // Without entries or entryValues a tap does nothing in this stub; AndroidX's list dialog
        // throws IllegalStateException in that case.
        if (entries == null || entryValues == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, valueIndex(), (dialog, which) -> {
                    String value = entryValues[which].toString();
                    dialog.dismiss();
                    if (A == null || A.onPreferenceChange(this, value)) setValue(value);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
