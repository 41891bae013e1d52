// Stand-in for the Play Services main-thread executor: posts to the main looper.
package T1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class p_2 implements Executor {
    private Handler handler;

    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
        }
        handler.post(command);
    }
}
