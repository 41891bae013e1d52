// Stand-in for the Play Services Wearable putDataItem call: when the api manager runs it, the put
// request is kept in the data layer stand-in (DataClient.items) and becomes the call's result.
package wearable;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.PutDataRequest;

import T1.u_2;

public class l_2 extends BasePendingResult {
    public final u_2 client;
    public final PutDataRequest request;

    public l_2(u_2 client, PutDataRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void doExecute(Object api) {
        DataClient.put(request);
        setResult(request);
    }
}
