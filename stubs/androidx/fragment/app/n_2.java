// Stand-in for AndroidX ActivityResultLauncher as a fragment registers it.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.d_2;

public class n_2 extends d_2 {
    public n_2(Object host, int code, z_2 contract, ActivityResultCallback callback) {
        super(host, code, contract, callback);
    }
}
