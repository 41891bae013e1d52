// Stand-in for AdMob's MobileAds singleton: keeps the request configuration.
package x1;

import com.google.android.gms.ads.RequestConfiguration;

public class D0_2 {
    private static final D0_2 INSTANCE = new D0_2();
    public final Object e = new Object();
    public Object f;
    public RequestConfiguration g = new RequestConfiguration(new java.util.ArrayList<>());

    public static D0_2 c() {
        return INSTANCE;
    }
}
