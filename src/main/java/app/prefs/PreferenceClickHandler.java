/*
 * Single-method interface, so each preference can supply its handler as a lambda.
 */
package app.prefs;

import androidx.preference.Preference;

/** Click handler of a preference; true when the click was handled. */
public interface PreferenceClickHandler {
    boolean onPreferenceClicked(Preference preference);
}
