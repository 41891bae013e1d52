// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wearable;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;

import api.ApiSettings;

public class WearableDataClient extends DataClient {
    public WearableDataClient(Context context, ApiSettings settings) {
        super(context);
    }
}
