// Stand-in for the Play Services OnCompleteListener (obfuscated): d(task) is onComplete.
package x2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

@SuppressWarnings("rawtypes")
public interface c_2 extends OnCompleteListener {
    void d(o_2 task);

    @Override
    default void onComplete(Task task) {
        d((o_2) task);
    }
}
