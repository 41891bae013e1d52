// Stand-in for the Play Services Wearable DataMap: key -> value.
package datalayer;

import java.util.HashMap;

public class DataBundle {
    public final HashMap entries = new HashMap();

    public String getString(String key) {
        Object v = entries.get(key);
        return v instanceof String ? (String) v : null;
    }
}
