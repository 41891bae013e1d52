// Stand-in for the Play Services Task: completes once with a result or an exception; queued listeners run on completion.
package com.google.android.gms.tasks;

import android.app.Activity;

import com.google.android.gms.internal.measurement.B1_2;

import java.util.concurrent.Executor;

import executors.DirectExecutor;
import x2.l_2;
import x2.o_2;

/** Every instance is an {@link o_2}, so it can be used under each alias name. */
public abstract class Task<T> {
    /** Listener queue, flushed on completion and by {@link #s()}. */
    public final B1_2 b = new B1_2();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        // Unlike the real getResult, a task that is not yet complete returns null here instead of
        // throwing, and a failure comes wrapped in IllegalStateException rather than
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        s();
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        s();
    }

    /** Runs the queued listeners if the task is complete. */
    public void s() {
        synchronized (this) {
            if (!complete) return;
        }
        b.a(this);
    }

    @SuppressWarnings("unchecked")
    private o_2<T> add(l_2 entry) {
        b.h(entry);
        s();
        return (o_2<T>) this;
    }

    /**
     * The activity is ignored in this stub, so the listener is not removed at the activity's
     * onStop as it is with the real method.
     */
    public o_2<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return add(new l_2(TaskExecutors.MAIN_THREAD, listener));
    }

    public o_2<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return add(new l_2(TaskExecutors.MAIN_THREAD, listener));
    }

    public o_2<T> addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return add(new l_2(executor, listener));
    }

    public o_2<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(new l_2(executor, listener));
    }

    public <R> o_2<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        o_2<R> next = new o_2<>();
        add(new l_2(executor, (OnCompleteListener<T>) task -> {
            try {
                ((Task<R>) next).copyFrom(continuation.then(task));
            } catch (Exception ex) {
                next.setException(ex);
            }
        }));
        return next;
    }

    public <R> o_2<R> onSuccessTask(Executor executor, SuccessContinuation<? super T, R> continuation) {
        o_2<R> next = new o_2<>();
        add(new l_2(executor, (OnCompleteListener<T>) task -> {
            if (!task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            try {
                ((Task<R>) next).copyFrom(continuation.then(task.getResult()));
            } catch (Exception ex) {
                next.setException(ex);
            }
        }));
        return next;
    }

    /** Completes this task like {@code source} once that one completes. */
    void copyFrom(Task<T> source) {
        source.add(new l_2(DirectExecutor.INSTANCE, (OnCompleteListener<T>) t -> {
            if (t.isSuccessful()) setResult(t.getResult());
            else setException(t.getException());
        }));
    }
}
