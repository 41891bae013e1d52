// Stand-in for a Firebase Remote Config success-continuation lambda (obfuscated); IndexedContinuation does the work.
package C3;

import lambdas.IndexedContinuation;

public class a_2 extends IndexedContinuation {
    public a_2(int kind) {
        super(kind);
    }
}
