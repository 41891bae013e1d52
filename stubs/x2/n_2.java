// Stand-in for the Play Services lifecycle-bound task listener holder; the stand-in keeps listeners after the activity stops.
package x2;

import android.app.Activity;

public class n_2 {
    public static n_2 i(Activity activity) {
        return new n_2();
    }

    public void j(l_2 entry) {
    }
}
