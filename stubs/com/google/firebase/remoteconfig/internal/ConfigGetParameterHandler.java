// Stand-in for the Firebase Remote Config ConfigGetParameterHandler.
package com.google.firebase.remoteconfig.internal;


public class ConfigGetParameterHandler {
    /** The value of a missing long parameter. */
    public static final int MISSING_VALUE = 0;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    /** No personalization listeners are registered. */
    public void notifyListeners(String key, ConfigContainer container) {
    }
}
