// Stand-in for AndroidX ActivityResult (w = result code, x = data).
package androidx.activity.result;

import android.content.Intent;

public class ActivityResult {
    public final int w;
    public final Intent x;

    public ActivityResult(int resultCode, Intent data) {
        w = resultCode;
        x = data;
    }

    public int getResultCode() {
        return w;
    }

    public Intent getData() {
        return x;
    }
}
