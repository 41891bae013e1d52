// Stand-in for AndroidX LifecycleRegistry: a = addObserver (replays the events up to the current state), f = removeObserver.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {
    public static final int INITIALIZED = 0, CREATED = 1, STARTED = 2, RESUMED = 3;
    private final r_2 owner;
    private final ArrayList<d_2> observers = new ArrayList<>();
    private int state = INITIALIZED;

    public LifecycleRegistry(r_2 owner) {
        this.owner = owner;
    }

    public void a(d_2 observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        for (int s = CREATED; s <= state && observers.contains(observer); s++) up(observer, s);
    }

    public void f(d_2 observer) {
        observers.remove(observer);
    }

    /** Moves to newState one step at a time, telling every observer. */
    public void moveTo(int newState) {
        while (state < newState) {
            state++;
            for (d_2 o : new ArrayList<>(observers)) if (observers.contains(o)) up(o, state);
        }
        while (state > newState) {
            for (d_2 o : new ArrayList<>(observers)) if (observers.contains(o)) down(o, state);
            state--;
        }
    }

    private void up(d_2 o, int s) {
        if (s == CREATED) o.e(owner);
        else if (s == STARTED) o.j(owner);
        else o.b(owner);
    }

    private void down(d_2 o, int s) {
        if (s == RESUMED) o.c(owner);
        else if (s == STARTED) o.o(owner);
        else o.i(owner);
    }
}
