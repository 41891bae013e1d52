// Stand-in for AdMob's AdRequest.
package r1;

public class e {
    public final n.n1_2 builder;

    public e(n.n1_2 builder) {
        this.builder = builder;
    }
}
