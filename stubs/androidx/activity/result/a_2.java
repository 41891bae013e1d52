// Stand-in for AndroidX ActivityResult under its obfuscated name (w = result code, x = data).
package androidx.activity.result;

import android.content.Intent;

public class a_2 {
    public final int w;
    public final Intent x;

    public a_2(int resultCode, Intent data) {
        w = resultCode;
        x = data;
    }
}
