// Stand-in for a Play Services queued api call (obfuscated): the method, a sign-in generation and the api.
package T1;

import com.google.android.gms.common.api.GoogleApi;

public class z_2 {
    public final D_2 a;
    public final int b;
    public final GoogleApi c;

    public z_2(D_2 method, int generation, GoogleApi api) {
        a = method;
        b = generation;
        c = api;
    }
}
