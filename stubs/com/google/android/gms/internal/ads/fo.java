// Stand-in for the ads SDK's platform-version holder.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class fo {
    public static final int a = Build.VERSION.SDK_INT;
}
