// Stand-in for the Play Services Task implementation (obfuscated zzw); every task is one of these.
package x2;

public class o_2<T> extends tasks.PendingTask<T> {
}
