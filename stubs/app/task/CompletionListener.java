// Stand-in for the Play Services OnCompleteListener under a readable alias.
package app.task;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public interface CompletionListener extends OnCompleteListener {
    void onComplete(PendingTask task);

    @Override
    default void onComplete(Task task) {
        onComplete((PendingTask) task);
    }
}
