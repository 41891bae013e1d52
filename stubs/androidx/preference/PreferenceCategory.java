// Stand-in for AndroidX PreferenceCategory: a titled, non-clickable row above its children.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceCategoryStyle);
        setSelectable(false);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
