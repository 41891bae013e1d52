// Stand-in for the Firebase Remote Config ConfigFetchHandler.
package config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FetchHandler {
    public final Map<String, String> customHttpHeaders = new HashMap<>();
    public final ConfigCache fetchedConfigsCache;
    public final Executor executor;

    public FetchHandler(Executor executor, ConfigCache fetchedConfigsCache) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
    }
}
