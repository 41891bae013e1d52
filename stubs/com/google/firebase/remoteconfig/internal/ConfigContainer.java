// Stand-in for the Firebase Remote Config ConfigContainer: the configs as JSON; c() is newBuilder.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configsJson;

    public ConfigContainer(JSONObject configsJson) {
        this.configsJson = configsJson;
    }

    public static Builder c() {
        return new Builder();
    }

    /** ConfigContainer.Builder: b holds the configs, a builds. */
    public static class Builder {
        public JSONObject b = new JSONObject();

        public ConfigContainer a() throws JSONException {
            return new ConfigContainer(b);
        }
    }
}
