/*
 * Passes a binder, a descriptor string and an int code unchanged to the D5 superclass constructor,
 * adding nothing else.
 */
package wearable;

import android.os.IBinder;

import com.google.android.gms.internal.ads.D5;

public final class WearableProxy extends D5 {
    public WearableProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
