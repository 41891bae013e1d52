// Stand-in for a Play Services result converter (obfuscated lambda); kind 13 hands on the put data item as it is.
package t2;

public class C_2 {
    public final int kind;

    public C_2(int kind) {
        this.kind = kind;
    }

    public Object a(Object result) {
        return result;
    }
}
