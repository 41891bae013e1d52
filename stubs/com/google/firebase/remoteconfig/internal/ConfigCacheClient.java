// Stand-in for the Firebase Remote Config ConfigCacheClient: one container kept in memory.
package com.google.firebase.remoteconfig.internal;

import x2.o_2;

public class ConfigCacheClient {
    /**
     * Memory only, while the real cache also persists the container to disk.
     */
    private ConfigContainer value;

    public synchronized ConfigContainer getBlocking() {
        return value;
    }

    public o_2<ConfigContainer> get() {
        o_2<ConfigContainer> task = new o_2<>();
        task.setResult(getBlocking());
        return task;
    }

    /** put */
    public o_2<ConfigContainer> e(ConfigContainer container) {
        synchronized (this) {
            value = container;
        }
        return get();
    }
}
