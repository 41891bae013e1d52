// Stand-in for FirebaseRemoteConfig (obfuscated); RemoteConfigClient does the work.
package Z3;

import remoteconfig.RemoteConfigClient;

public class a_2 extends RemoteConfigClient {
}
