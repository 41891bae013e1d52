// Stand-in for the Firebase RemoteConfigComponent (obfuscated): a() is the default FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import remoteconfig.RemoteConfigClient;

public class RemoteConfigComponent {
    private RemoteConfigClient config;

    public synchronized RemoteConfigClient a() {
        if (config == null) config = new RemoteConfigClient();
        return config;
    }
}
