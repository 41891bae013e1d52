// Stand-in for the Play Services api method runner (obfuscated): runs the call against the api.
package T1;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class D_2 {
    private final BasePendingResult call;

    public D_2(BasePendingResult call) {
        this.call = call;
    }

    public void a(GoogleApi api) {
        call.doExecute(api);
    }
}
