package app.prefs;

/** Same default-prefs helper as prefs.PrefsNames. */
public class PrefsNames extends prefs.PrefsNames {
}
