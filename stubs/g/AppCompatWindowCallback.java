// Stand-in for AndroidX AppCompat's window callback wrapper: the activity, and x the toolbar menu callback.
package g;

import android.app.Activity;

public class AppCompatWindowCallback {
    public final Activity activity;
    public Object x;

    public AppCompatWindowCallback(Activity activity) {
        this.activity = activity;
    }
}
