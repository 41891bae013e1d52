// Stand-in for the Google Maps Circle (obfuscated): a is its delegate.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.ICircleDelegate;

public class Circle {
    public final ICircleDelegate a;

    public Circle(ICircleDelegate delegate) {
        a = delegate;
    }
}
