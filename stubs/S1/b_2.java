// Stand-in for the Play Services Api.ApiOptions.NoOptions (obfuscated): a is the instance.
package S1;

public final class b_2 {
    public static final b_2 a = new b_2();
}
