// Stand-in for the Play Services measurement worker: runs submitted work at once.
package measurement;

public class UploadDispatcher {
    public void submit(Runnable task) {
        task.run();
    }
}
