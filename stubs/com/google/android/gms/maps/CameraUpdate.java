// Stand-in for the Google Maps CameraUpdate: wrapped holds the camera update.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

public class CameraUpdate {
    public final IObjectWrapper wrapped;

    public CameraUpdate(IObjectWrapper update) {
        wrapped = update;
    }
}
