// Stand-in for the Play Services Wearable DataClientImpl (context, activity, Wearable.API,
// options, settings).
package z2;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.wearable.Wearable;

public class n_2 extends com.google.android.gms.wearable.DataClient {
    public n_2(Context context, Activity activity, Wearable api, Wearable.WearableOptions options, GoogleApi.Settings settings) {
        super(context);
    }
}
