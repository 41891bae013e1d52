// Stand-in for the Play Services LocationSettingsRequest (obfuscated).
package n2;

import java.util.List;

public class d_2 {
    public final List<?> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public d_2(List<?> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
