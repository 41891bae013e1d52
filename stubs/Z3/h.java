// Stand-in for the Firebase RemoteConfigComponent (obfuscated): a() is the default FirebaseRemoteConfig.
package Z3;

import remoteconfig.RemoteConfigClient;

public class h {
    private RemoteConfigClient config;

    public synchronized RemoteConfigClient a() {
        if (config == null) config = new RemoteConfigClient();
        return config;
    }
}
