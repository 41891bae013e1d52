// Stand-in for the Google Maps ICircleDelegate interface.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface ICircleDelegate extends IInterface {
}
