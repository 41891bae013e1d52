// Stand-in for the Firebase RemoteConfigComponent (obfuscated): a() is the default FirebaseRemoteConfig.
package Z3;

public class h {
    private a_2 config;

    public synchronized a_2 a() {
        if (config == null) config = new a_2();
        return config;
    }
}
