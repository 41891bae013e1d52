// Stand-in for the Google Maps UiSettings (obfuscated): x is its delegate.
package com.google.android.gms.maps;

public class UiSettings {
    public final Object x;

    public UiSettings(Object delegate, int kind) {
        x = delegate;
    }
}
