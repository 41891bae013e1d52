// Stand-in for AndroidX ActivityResultLauncher: starts the activity for a result or asks for the permission
// through the host activity/fragment, which hands the answer back with dispatch().
package androidx.activity.result;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.z_2;

import java.util.List;

public class ActivityResultLauncher {
    public static final int FIRST_CODE = 0xA100;
    public final Object host;
    public final int code;
    public final z_2 contract;
    public final ActivityResultCallback callback;

    public ActivityResultLauncher(Object host, int code, z_2 contract, ActivityResultCallback callback) {
        this.host = host;
        this.code = code;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        if (contract.kind == z_2.REQUEST_PERMISSION) {
            String[] permissions = {(String) input};
            if (host instanceof Activity) ((Activity) host).requestPermissions(permissions, code);
            else ((Fragment) host).requestPermissions(permissions, code);
        } else {
            Intent intent = (Intent) input;
            if (host instanceof Activity) ((Activity) host).startActivityForResult(intent, code);
            else ((Fragment) host).startActivityForResult(intent, code);
        }
    }

    /** Hands an activity result to the launcher registered under requestCode; false if there is none. */
    @SuppressWarnings("unchecked")
    public static boolean dispatchResult(List<? extends ActivityResultLauncher> launchers, int requestCode, int resultCode, Intent data) {
        for (ActivityResultLauncher l : launchers) {
            if (l.code == requestCode) {
                l.callback.onActivityResult(new ActivityResult(resultCode, data));
                return true;
            }
        }
        return false;
    }

    /** Hands a permission answer (granted or not) to the launcher registered under requestCode. */
    @SuppressWarnings("unchecked")
    public static boolean dispatchPermissions(List<? extends ActivityResultLauncher> launchers, int requestCode, int[] grantResults) {
        for (ActivityResultLauncher l : launchers) {
            if (l.code == requestCode) {
                l.callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                return true;
            }
        }
        return false;
    }
}
