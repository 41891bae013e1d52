package n;

/** Stand-in for AdMob's AdRequest.Builder. */
public class n1_2 {
    public final int kind;

    public n1_2(int kind) {
        this.kind = kind;
    }
}
