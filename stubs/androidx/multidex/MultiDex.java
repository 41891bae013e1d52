// Stand-in for AndroidX MultiDex: the VM here loads every class natively.
package androidx.multidex;

import android.content.Context;
import java.io.File;

public final class MultiDex {
    public static final boolean IS_VM_MULTIDEX_CAPABLE = true;

    /**
     * Does nothing in this stub; AndroidX MultiDex installs the secondary dex files on older VMs.
     */
    public static void install(Context context, File sourceDir, File dataDir) {
    }
}
