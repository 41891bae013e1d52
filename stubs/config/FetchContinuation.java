// Stand-in for the Firebase Remote Config fetch step: there is no server, so the fetch succeeds with nothing new.
package config;

import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

@SuppressWarnings("rawtypes")
public class FetchContinuation implements Continuation {
    public FetchContinuation(ConfigFetchHandler handler, long minimumFetchIntervalSeconds, Map headers) {
    }

    @Override
    public Task then(Task task) {
        return u1_2.p(null);
    }
}
