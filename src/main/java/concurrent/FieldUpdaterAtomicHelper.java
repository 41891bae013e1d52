/*
 * Implements the AtomicHelper operations on FutureState and Waiter fields through five reflective
 * field updaters passed in by the caller. Thread and next links are written with lazySet. The
 * waiters, listeners and value fields are changed with compare-and-set, which reports success or
 * failure.
 */
package concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import atomics.AtomicHelper;

public final class FieldUpdaterAtomicHelper extends AtomicHelper {
 public final AtomicReferenceFieldUpdater thread;
 public final AtomicReferenceFieldUpdater next;
 public final AtomicReferenceFieldUpdater waiters;
 public final AtomicReferenceFieldUpdater listeners;
 public final AtomicReferenceFieldUpdater value;
 /**
  * Each updater must target the matching field of Waiter or FutureState; because the types are
  * raw, a mismatch shows up only at run time.
  */
 public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
  thread = threadUpdater;
  next = nextUpdater;
  waiters = waitersUpdater;
  listeners = listenersUpdater;
  value = valueUpdater;
 }
 @Override
 public final void putThread(Waiter waiter, Thread newValue) {
  thread.lazySet(waiter, newValue);
 }
 @Override
 public final void putNext(Waiter waiter, Waiter newValue) {
  next.lazySet(waiter, newValue);
 }
 @Override
 public final boolean casWaiters(FutureState future, Waiter expected, Waiter updated) {
  AtomicReferenceFieldUpdater updater;
  do {
   updater = this.waiters;
   if (updater.compareAndSet(future, expected, updated)) {
    return true;
   }
  } while (updater.get(future) == expected);
  return false;
 }
 @Override
 public final boolean casListeners(FutureState future, Listener expected, Listener updated) {
  AtomicReferenceFieldUpdater updater;
  do {
   updater = this.listeners;
   if (updater.compareAndSet(future, expected, updated)) {
    return true;
   }
  } while (updater.get(future) == expected);
  return false;
 }
 @Override
 public final boolean casValue(FutureState future, Object expected, Object updated) {
  AtomicReferenceFieldUpdater updater;
  do {
   updater = this.value;
   if (updater.compareAndSet(future, expected, updated)) {
    return true;
   }
  } while (updater.get(future) == expected);
  return false;
 }
}
