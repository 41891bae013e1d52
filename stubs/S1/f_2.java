// Stand-in for the Play Services GoogleApi (obfuscated): F is the api manager; d runs a task api call.
package S1;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;
import x2.o_2;

public class f_2 {
    public final Context context;
    public final T1.f_2 F = T1.f_2.a();

    public f_2(Context context, Object host, Object api, Object options, e settings) {
        this.context = context;
    }

    /** doRead: runs the call's remote call against this client. */
    public o_2 d(int kind, F2.d_2 call) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        call.d.a(this, source);
        return source.a;
    }
}
