// Stand-in for the Firebase Remote Config ConfigContainer: the configs as JSON.
package config;

import org.json.JSONObject;

public class ConfigSnapshot {
    public final JSONObject configsJson;

    public ConfigSnapshot(JSONObject configsJson) {
        this.configsJson = configsJson;
    }
}
