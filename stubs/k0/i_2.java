// Stand-in for the Google Maps UiSettings (obfuscated): x is its delegate.
package k0;

public class i_2 {
    public final Object x;

    public i_2(Object delegate, int kind) {
        x = delegate;
    }
}
