// Stand-in for the Play Services TaskExecutors: MAIN_THREAD is the main-thread executor.
package com.google.android.gms.tasks;

import T1.p_2;

public final class TaskExecutors {
    public static final p_2 MAIN_THREAD = new p_2();
}
