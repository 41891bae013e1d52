// Stand-in for the ads SDK's display-info callback: reports 5G (type 10) or LTE (5).
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class xl extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final am listener;

    public xl(am listener) {
        this.listener = listener;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        am.h(listener, override == 3 || override == 4 || override == 5 ? 10 : 5);
    }
}
