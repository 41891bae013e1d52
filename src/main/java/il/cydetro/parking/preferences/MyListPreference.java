/*
 * Subclass of the AndroidX list preference that adds no behaviour of its own; each of its four
 * constructors passes its arguments straight to the matching superclass constructor.
 */
package il.cydetro.parking.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class MyListPreference extends ListPreference {

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyListPreference(Context context) {
        super(context);
    }

    public MyListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
