// Stand-in for the Google Maps ICircleDelegate interface (obfuscated).
package k2;

import android.os.IInterface;

public interface j_2 extends IInterface {
}
