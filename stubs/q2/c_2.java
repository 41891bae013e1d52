// Stand-in for the Google Maps Circle (obfuscated): a is its delegate.
package q2;

import k2.j_2;

public class c_2 {
    public final j_2 a;

    public c_2(j_2 delegate) {
        a = delegate;
    }
}
