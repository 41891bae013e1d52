// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wearable;

import android.content.Context;

import S1.SyncMode;

public class WearSyncTask extends n_2 {
    public WearSyncTask(Context context, SyncMode settings) {
        super(context);
    }
}
