// Stand-in for the Firebase Remote Config ConfigContainer: the configs as JSON.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configsJson;

    public ConfigContainer(JSONObject configsJson) {
        this.configsJson = configsJson;
    }
}
