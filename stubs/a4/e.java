// Stand-in for the Firebase Remote Config ConfigContainer (obfuscated); c() is newBuilder.
package a4;

import org.json.JSONObject;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class e extends ConfigContainer {
    public e(JSONObject configs) {
        super(configs);
    }

    public static d_2 c() {
        return new d_2();
    }
}
