// Stand-in for the Play Services Task implementation (obfuscated zzw); every task is one of these.
package x2;

import com.google.android.gms.tasks.Task;

public class o_2<T> extends Task<T> {
}
