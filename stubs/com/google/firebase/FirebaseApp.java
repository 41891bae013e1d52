// Stand-in for FirebaseApp (obfuscated): l the apps (the default one, as at start-up), k their lock, c() default, b(Class) component.
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final Object k = new Object();
    public static final Map<String, FirebaseApp> l = new HashMap<>();
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    static {
        // Made at class load, so no initialisation is needed, unlike the real FirebaseApp, which
        // throws until the default app is set up.
        l.put("[DEFAULT]", new FirebaseApp());
    }

    public static FirebaseApp c() {
        synchronized (k) {
            return l.get("[DEFAULT]");
        }
    }

    public Object b(Class<?> component) {
        return component == RemoteConfigComponent.class ? remoteConfig : null;
    }
}
