// Stand-in for AndroidX ActivityResultContracts: kind 2 RequestPermission (String in, Boolean out),
// kind 3 StartActivityForResult (Intent in, ActivityResult out).
package androidx.fragment.app;

public class z_2 {
    public static final int REQUEST_PERMISSION = 2, START_ACTIVITY_FOR_RESULT = 3;
    public final int kind;

    public z_2(int kind) {
        this.kind = kind;
    }
}
