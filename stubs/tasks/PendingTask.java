// Stand-in for the Play Services Task under a readable alias; Task does the work.
package tasks;

public abstract class PendingTask<T> extends app.task.PendingTask<T> {
}
