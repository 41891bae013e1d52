// Stand-in for the Play Services Wearable DataClient (Wearable.getDataClient(context, settings)).
package wearable;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;

import S1.SyncMode;

public class WearSyncTask extends DataClient {
    public WearSyncTask(Context context, SyncMode settings) {
        super(context);
    }
}
