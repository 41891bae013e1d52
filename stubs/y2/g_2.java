// Stand-in for the Play Services WearableOptions: b = the default options (a token).
package y2;

public final class g_2 {
    public static final g_2 b = new g_2();
}
