/*
 * Implements the AtomicHelper operations with plain field writes and with compare-and-set steps
 * guarded by the future's monitor. Each cas method checks identity against the expected reference,
 * and only on a match stores the update and returns true.
 */
package concurrent;

import atomics.AtomicHelper;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    @Override
    public final void putThread(Waiter waiter, Thread newThread) {
        waiter.thread = newThread;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter newNext) {
        waiter.next = newNext;
    }

    @Override
    public final boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
        synchronized (future) {
            // The comparison uses !=, so expect must be the very same object, not merely an equal
            // one.
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean casListeners(FutureState future, Listener expect, Listener update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }
}
