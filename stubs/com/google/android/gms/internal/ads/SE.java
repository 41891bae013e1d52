// Stand-in for the ads SDK's broadcast-to-state reader: the state is the intent's extras.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public final class SE {
    public static Object c(Context context, Intent intent, Im im, Cq cq) {
        return intent == null ? null : intent.getExtras();
    }
}
