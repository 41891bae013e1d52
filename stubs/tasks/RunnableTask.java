// Stand-in for the Play Services measurement work items (kind 6 triggers, 7 batches); with no upload service they only log.
package tasks;

import android.util.Log;

public class RunnableTask implements Runnable {
    public final Object target;
    public final int kind;

    public RunnableTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.v("FA", kind == 6 ? "Triggers available: nothing to upload" : "Batches available: nothing to upload");
    }
}
