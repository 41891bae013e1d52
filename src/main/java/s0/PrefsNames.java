package s0;

/** Same default-prefs helper as prefs.PrefsNames. */
public class PrefsNames extends prefs.PrefsNames {
}
