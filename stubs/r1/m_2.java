// Stand-in for AdMob's RequestConfiguration (test device ids).
package r1;

import java.util.List;

public class m_2 {
    public final List<String> testDeviceIds;

    public m_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
