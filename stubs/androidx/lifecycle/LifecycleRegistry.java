// Stand-in for AndroidX LifecycleRegistry: addObserver replays the events up to the current state.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {
    public static final int INITIALIZED = 0, CREATED = 1, STARTED = 2, RESUMED = 3;
    private final LifecycleOwner owner;
    private final ArrayList<DefaultLifecycleObserver> observers = new ArrayList<>();
    private int state = INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void addObserver(DefaultLifecycleObserver observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        for (int s = CREATED; s <= state && observers.contains(observer); s++) up(observer, s);
    }

    public void removeObserver(DefaultLifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Moves to newState one step at a time, telling every observer. */
    public void moveTo(int newState) {
        // No main-thread check is made; AndroidX's LifecycleRegistry throws IllegalStateException
        // when called off the main thread.
        while (state < newState) {
            state++;
            for (DefaultLifecycleObserver o : new ArrayList<>(observers)) if (observers.contains(o)) up(o, state);
        }
        while (state > newState) {
            for (DefaultLifecycleObserver o : new ArrayList<>(observers)) if (observers.contains(o)) down(o, state);
            state--;
        }
    }

    private void up(DefaultLifecycleObserver o, int s) {
        if (s == CREATED) o.onCreate(owner);
        else if (s == STARTED) o.onStart(owner);
        else o.onResume(owner);
    }

    private void down(DefaultLifecycleObserver o, int s) {
        if (s == RESUMED) o.onPause(owner);
        else if (s == STARTED) o.onStop(owner);
        else o.onDestroy(owner);
    }
}
