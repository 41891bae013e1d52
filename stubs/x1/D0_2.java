// Stand-in for AdMob's MobileAds singleton: keeps the request configuration.
package x1;

public class D0_2 {
    private static final D0_2 INSTANCE = new D0_2();
    public final Object e = new Object();
    public Object f;
    public r1.m_2 g = new r1.m_2(new java.util.ArrayList<>());

    public static D0_2 c() {
        return INSTANCE;
    }
}
