// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wear;

import android.content.Context;

import api.ApiSettings;
import wearable.n_2;

public class WearDataClient extends n_2 {
    public WearDataClient(Context context, ApiSettings settings) {
        super(context);
    }
}
