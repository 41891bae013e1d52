// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wearable;

import android.content.Context;

import api.ApiSettings;

public class WearableDataClient extends n_2 {
    public WearableDataClient(Context context, ApiSettings settings) {
        super(context);
    }
}
