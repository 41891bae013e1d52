// Stand-in for the Play Services TaskApiCall.Builder (obfuscated): d remote call, b auto-resolve, c method key; a builds.
package F2;

public class d_2 {
    public boolean b;
    public Z0.f_2 d;
    public int c;

    public d_2 a() {
        return this;
    }
}
