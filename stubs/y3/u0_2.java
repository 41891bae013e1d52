// Stand-in for the Play Services Wearable DataMap value conversion (obfuscated): I turns a map value into its proto item.
package y3;

import com.google.android.gms.internal.wearable.d_2;

import java.util.List;

public final class u0_2 {
    public static d_2 I(List<Object> assets, Object value) {
        return new d_2(value);
    }
}
