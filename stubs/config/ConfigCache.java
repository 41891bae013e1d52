// Stand-in for the Firebase Remote Config ConfigCacheClient: one container kept in memory.
package config;

import x2.o_2;

public class ConfigCache {
    private ConfigSnapshot value;

    public synchronized ConfigSnapshot getBlocking() {
        return value;
    }

    public o_2<ConfigSnapshot> get() {
        o_2<ConfigSnapshot> task = new o_2<>();
        task.setResult(getBlocking());
        return task;
    }

    /** put */
    public o_2<ConfigSnapshot> e(ConfigSnapshot container) {
        synchronized (this) {
            value = container;
        }
        return get();
    }
}
