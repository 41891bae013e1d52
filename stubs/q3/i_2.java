// Stand-in for the Firebase direct executor (obfuscated); DirectExecutor does the work.
package q3;

import executors.DirectExecutor;

public class i_2 extends DirectExecutor {
    public static final i_2 INSTANCE = new i_2();
}
