// Stand-in for the Google Maps Circle: delegate is the circle's delegate.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.ICircleDelegate;

public class Circle {
    public final ICircleDelegate delegate;

    public Circle(ICircleDelegate delegate) {
        this.delegate = delegate;
    }
}
