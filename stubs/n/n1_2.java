// Stand-in for AdMob's AdRequest.Builder.
package n;

public class n1_2 {
    public final int kind;

    public n1_2(int kind) {
        this.kind = kind;
    }
}
