// Stand-in for the Firebase Remote Config ConfigContainer.Builder (obfuscated): b holds the configs, a builds.
package a4;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    public JSONObject b = new JSONObject();

    public e a() throws JSONException {
        return new e(b);
    }
}
