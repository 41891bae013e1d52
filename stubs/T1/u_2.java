// Stand-in for a Play Services api client holder (obfuscated): a is the api.
package T1;

import com.google.android.gms.common.api.GoogleApi;

public class u_2 {
    public final GoogleApi a;

    public u_2(GoogleApi api) {
        a = api;
    }
}
