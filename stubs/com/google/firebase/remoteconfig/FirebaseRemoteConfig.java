// Stand-in for FirebaseRemoteConfig: fetch finds nothing new, so the values are the defaults the app sets (e).
package com.google.firebase.remoteconfig;

import java.util.concurrent.Executor;

import config.ConfigCache;
import config.FetchHandler;
import config.ParameterHandler;
import executors.DirectExecutor;

public class FirebaseRemoteConfig {
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigCache fetchedConfigsCache = new ConfigCache();
    public final ConfigCache activatedConfigsCache = new ConfigCache();
    /** The defaults cache. */
    public final ConfigCache e = new ConfigCache();
    public final FetchHandler fetchHandler = new FetchHandler(executor, fetchedConfigsCache);
    public final ParameterHandler parameterHandler = new ParameterHandler(activatedConfigsCache, e);
}
