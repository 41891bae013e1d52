// Stand-in for the ads SDK's flag registry: {@link #Ka} is the background-init flag key.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class G7 {
    public static final Object Ka = new Object();

    public static void a(Context context) {
    }
}
