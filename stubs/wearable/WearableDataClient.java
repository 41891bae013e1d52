// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wearable;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;

import com.google.android.gms.common.api.GoogleApi;

public class WearableDataClient extends DataClient {
    public WearableDataClient(Context context, GoogleApi.Settings settings) {
        super(context);
    }
}
