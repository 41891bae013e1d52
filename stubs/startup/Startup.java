// Stand-in for the Firebase components start-up (FirebaseApp initialization); nothing to start here.
package startup;

import android.content.Context;

public final class Startup {
    public static void initialize(Context context) {
    }
}
