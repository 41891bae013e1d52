package startup;

import android.content.Context;

/** Stand-in for the Firebase components start-up (FirebaseApp initialization); nothing to start here. */
public final class Startup {
    public static void initialize(Context context) {
    }
}
