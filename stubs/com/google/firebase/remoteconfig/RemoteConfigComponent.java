// Stand-in for the Firebase RemoteConfigComponent (obfuscated): a() is the default FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;


public class RemoteConfigComponent {
    private FirebaseRemoteConfig config;

    public synchronized FirebaseRemoteConfig a() {
        if (config == null) config = new FirebaseRemoteConfig();
        return config;
    }
}
