// Stand-in for the Play Services IObjectWrapper interface (obfuscated).
package c2;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
