// Stand-in for the Play Services IObjectWrapper interface.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
