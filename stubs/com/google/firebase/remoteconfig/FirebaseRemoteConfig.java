// Stand-in for FirebaseRemoteConfig: fetch finds nothing new, so the values are the defaults the app sets (e).
package com.google.firebase.remoteconfig;

import java.util.concurrent.Executor;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import executors.DirectExecutor;

public class FirebaseRemoteConfig {
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    /** The defaults cache. */
    public final ConfigCacheClient e = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache);
    public final ConfigGetParameterHandler parameterHandler = new ConfigGetParameterHandler(activatedConfigsCache, e);
}
