// Stand-in for a Play Services task listener entry: a listener and the executor it runs on.
package x2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class l_2 {
    private final Executor executor;
    private final Object listener;
    /** 0 complete, 1 success, 2 failure. */
    private final int kind;

    public l_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.kind = 0;
    }

    public l_2(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.kind = 1;
    }

    public l_2(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.kind = 2;
    }

    /** Runs the listener for the completed task, if its kind matches the outcome. */
    public void a(Task task) {
        // A canceled task is not successful, so here it reaches a failure listener with a null
        // exception. In Play Services, success and failure listeners skip canceled tasks.
        executor.execute(() -> {
            if (kind == 0) {
                ((OnCompleteListener) listener).onComplete(task);
            } else if (kind == 1 && task.isSuccessful()) {
                ((OnSuccessListener) listener).onSuccess(task.getResult());
            } else if (kind == 2 && !task.isSuccessful()) {
                ((OnFailureListener) listener).onFailure(task.getException());
            }
        });
    }
}
