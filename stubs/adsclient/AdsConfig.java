// Stand-in for the ads SDK's configuration: no flag is set.
package adsclient;

import java.util.HashMap;
import java.util.Map;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Map<Object, Object> flags = new HashMap<Object, Object>() {
        @Override
        public Object get(Object key) {
            Object value = super.get(key);
            return value == null ? Boolean.FALSE : value;
        }
    };
}
