// Stand-in for the Play Services task listener queue (obfuscated zzr, misfiled under measurement).
package com.google.android.gms.internal.measurement;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

import x2.l_2;

public class B1_2 {
    private final ArrayDeque<l_2> queue = new ArrayDeque<>();

    public synchronized void h(l_2 entry) {
        queue.add(entry);
    }

    /** Hands every queued entry the completed task, once. */
    @SuppressWarnings("rawtypes")
    public void a(Task task) {
        while (true) {
            l_2 entry;
            synchronized (this) {
                entry = queue.poll();
            }
            if (entry == null) return;
            entry.a(task);
        }
    }
}
