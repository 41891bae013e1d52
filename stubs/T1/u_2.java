// Stand-in for a Play Services api client holder (obfuscated): a is the api.
package T1;

public class u_2 {
    public final S1.f_2 a;

    public u_2(S1.f_2 api) {
        a = api;
    }
}
