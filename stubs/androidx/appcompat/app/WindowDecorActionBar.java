// Stand-in for AndroidX WindowDecorActionBar (only tested with instanceof; never made here).
package androidx.appcompat.app;

import com.google.android.gms.internal.measurement.V1_2;

public abstract class WindowDecorActionBar extends V1_2 {
}
