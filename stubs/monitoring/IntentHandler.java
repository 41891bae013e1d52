// Stand-in for a Play Services broadcast intent handler.
package monitoring;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
