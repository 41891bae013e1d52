// Stand-in for the Play Services pending-result-to-task bridge (obfuscated): completes the task with the converted result.
package T1;

import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.tasks.TaskCompletionSource;

public class n_2 {
    private final TaskCompletionSource source;
    private final t2.C_2 converter;

    public n_2(BasePendingResult call, TaskCompletionSource source, t2.C_2 converter) {
        this.source = source;
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    public void a(Object result) {
        source.setResult(converter.a(result));
    }
}
