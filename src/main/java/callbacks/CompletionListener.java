package callbacks;

import listeners.TaskResult;

/** Called when a task completes, whatever its outcome. */
public interface CompletionListener {
    void onComplete(TaskResult result);
}
