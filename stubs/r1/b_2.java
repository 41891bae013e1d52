// Stand-in for AdMob's AdListener.
package r1;

public abstract class b_2 {
    /** Load failed. */
    public void b(i_2 error) {
    }

    /** Ad loaded. */
    public void h() {
    }
}
