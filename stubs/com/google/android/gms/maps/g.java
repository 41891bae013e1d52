// Stand-in for the Google Maps UiSettings; a is its delegate.
package com.google.android.gms.maps;

public class g extends k0.i_2 {
    public final p2.c_2 a;

    public g(p2.c_2 delegate) {
        super(delegate, 5);
        a = delegate;
    }
}
