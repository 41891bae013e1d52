// Stand-in for the Firebase Remote Config success-continuation lambdas (kinds 17, 18): the result becomes null.
package lambdas;

import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class IndexedContinuation implements SuccessContinuation<Object, Object> {
    public final int kind;

    public IndexedContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Object result) {
        return u1_2.p(null);
    }
}
