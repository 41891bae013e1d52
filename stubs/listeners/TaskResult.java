// Stand-in for the Play Services Task under a readable alias; Task does the work.
package listeners;

import com.google.android.gms.tasks.Task;

public abstract class TaskResult<T> extends Task<T> {
}
