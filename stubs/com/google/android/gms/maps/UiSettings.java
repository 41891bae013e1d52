// Stand-in for the Google Maps UiSettings: delegate is its settings delegate.
package com.google.android.gms.maps;

public class UiSettings {
    public final Object delegate;

    public UiSettings(Object delegate, int kind) {
        this.delegate = delegate;
    }
}
