// Stand-in for the Play Services Task under a readable alias; Task does the work.
package app.task;

import listeners.TaskResult;

public abstract class PendingTask<T> extends TaskResult<T> {
}
