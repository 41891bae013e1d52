// Stand-in for the Play Services TaskExecutors: a is the main-thread executor.
package x2;

import T1.p_2;

public final class i_2 {
    public static final p_2 a = new p_2();
}
