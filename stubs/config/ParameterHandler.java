// Stand-in for the Firebase Remote Config ConfigGetParameterHandler.
package config;

public class ParameterHandler {
    /** The value of a missing long parameter. */
    public static final int MISSING_VALUE = 0;
    public final ConfigCache activatedConfigsCache;
    public final ConfigCache defaultConfigsCache;

    public ParameterHandler(ConfigCache activatedConfigsCache, ConfigCache defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    /** No personalization listeners are registered. */
    public void notifyListeners(String key, ConfigSnapshot container) {
    }
}
