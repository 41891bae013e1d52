// Stand-in for Firebase Messaging RemoteMessage: the message bundle and its data payload.
package messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PushMessage {
    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** String extras except "from", "collapse_key", "message_type" and google./gcm. keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.")
                    && !k.equals("from") && !k.equals("collapse_key") && !k.equals("message_type")) {
                data.put(k, (String) v);
            }
        }
        return data;
    }
}
