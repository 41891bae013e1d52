// Stand-in for the Firebase Remote Config activate step: a fetched container becomes the activated one.
package activation;

import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("rawtypes")
public class ActivateContinuation implements Continuation {
    private final FirebaseRemoteConfig client;
    private final Task fetchedTask;

    public ActivateContinuation(FirebaseRemoteConfig client, Task fetchedTask, Task activatedTask, int kind) {
        this.client = client;
        this.fetchedTask = fetchedTask;
    }

    @Override
    public Task then(Task task) {
        ConfigContainer fetched = fetchedTask.isSuccessful() ? (ConfigContainer) fetchedTask.getResult() : null;
        if (fetched == null) return u1_2.p(false);
        return client.activatedConfigsCache.e(fetched).onSuccessTask(client.executor, c -> u1_2.p(true));
    }
}
