// Stand-in for the Google Maps Circle (obfuscated): a is its delegate.
package com.google.android.gms.maps.model;

import k2.j_2;

public class Circle {
    public final j_2 a;

    public Circle(j_2 delegate) {
        a = delegate;
    }
}
