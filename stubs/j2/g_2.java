// Stand-in for the Google Maps CameraUpdate (obfuscated): w is its wrapped update.
package j2;

public class g_2 {
    public final Object w;

    public g_2(Object update) {
        w = update;
    }
}
