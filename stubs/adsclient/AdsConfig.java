// Stand-in for the ads SDK's configuration: no flag is set.
package adsclient;

import java.util.HashMap;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Flags flags = new Flags();

    /** Flag values by key; a is get. */
    public static final class Flags extends HashMap<Object, Object> {
        @Override
        public Object get(Object key) {
            Object value = super.get(key);
            return value == null ? Boolean.FALSE : value;
        }

        public Object a(Object key) {
            return get(key);
        }
    }
}
