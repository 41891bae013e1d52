// Stand-in for AdMob's full-screen content callback wrapper.
package x1;

public class s_2 {
    public final Object listener;

    public s_2(Object listener) {
        this.listener = listener;
    }
}
