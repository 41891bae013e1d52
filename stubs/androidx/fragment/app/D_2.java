// Stand-in for AndroidX FragmentManager under its obfuscated name (D = isLoggingEnabled).
package androidx.fragment.app;

public class D_2 extends FragmentManager {
    public D_2(android.app.FragmentManager manager) {
        super(manager);
    }

    public static boolean D(int level) {
        return false;
    }
}
