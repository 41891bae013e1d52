// Stand-in for AndroidX WindowDecorActionBar (only tested with instanceof; never made here).
package g;

import com.google.android.gms.internal.measurement.V1_2;

public abstract class S_2 extends V1_2 {
}
