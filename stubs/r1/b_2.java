package r1;

/** Stand-in for AdMob's AdListener. */
public abstract class b_2 {
    /** Load failed. */
    public void b(i_2 error) {
    }

    /** Ad loaded. */
    public void h() {
    }
}
