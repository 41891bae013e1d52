// Stand-in for the ads SDK's deferred initialization task.
package adsclient;

import android.content.Context;

public final class AdsInitTask implements Runnable {
    private final AdsInitializer initializer;
    private final Context context;

    public AdsInitTask(AdsInitializer initializer, Context context, int kind) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.initializeSdk(context);
    }
}
