// Stand-in for the Play Services TaskCompletionSource: a holds the task it completes.
package com.google.android.gms.tasks;

import x2.o_2;

public class TaskCompletionSource<T> {
    public final o_2<T> a = new o_2<>();

    public void setResult(T result) {
        a.setResult(result);
    }

    public void setException(Exception e) {
        a.setException(e);
    }
}
