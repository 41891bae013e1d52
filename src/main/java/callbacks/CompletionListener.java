/*
 * Single-method interface that takes the finished Task and can be written as a lambda.
 */
package callbacks;

import com.google.android.gms.tasks.Task;

/** Called when a task completes, whatever its outcome. */
public interface CompletionListener {
    void onComplete(Task result);
}
