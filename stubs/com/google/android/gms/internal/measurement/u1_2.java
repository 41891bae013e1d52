// Stand-in for the Play Services Tasks helpers (obfuscated, misfiled under measurement).
package com.google.android.gms.internal.measurement;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import executors.DirectExecutor;
import x2.l_2;
import x2.o_2;

public final class u1_2 {
    /** Tasks.forResult */
    public static <T> o_2<T> p(T result) {
        o_2<T> task = new o_2<>();
        task.setResult(result);
        return task;
    }

    /** Tasks.whenAllComplete: completes with the given tasks once all of them are complete. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static o_2 B(Task... tasks) {
        o_2<List<Task>> all = new o_2<>();
        List<Task> list = Arrays.asList(tasks);
        AtomicInteger left = new AtomicInteger(tasks.length);
        if (tasks.length == 0) all.setResult(list);
        for (Task t : tasks) {
            t.b.h(new l_2(DirectExecutor.INSTANCE, (OnCompleteListener) done -> {
                if (left.decrementAndGet() == 0) all.setResult(list);
            }));
            t.s();
        }
        return all;
    }
}
