// Stand-in for the ads SDK's flag registry: Ka background init, L3 local dispatch, Ca exported registration.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class G7 {
    public static final B7 Ka = new B7();
    public static final B7 L3 = new B7();
    public static final B7 Ca = new B7();

    public static void a(Context context) {
    }
}
