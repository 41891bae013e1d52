// Stand-in for AndroidX MultiDex: the VM here loads every class natively.
package multidex;

import android.content.Context;
import java.io.File;

public final class MultiDexInstaller {
    public static final boolean vmCapable = true;

    public static void install(Context context, File sourceDir, File dataDir) {
    }
}
