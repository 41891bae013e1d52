// Stand-in for the Firebase Remote Config ConfigContainer (obfuscated); c() is newBuilder.
package a4;

import org.json.JSONObject;

import config.ConfigSnapshot;

public class e extends ConfigSnapshot {
    public e(JSONObject configs) {
        super(configs);
    }

    public static d_2 c() {
        return new d_2();
    }
}
