// Stand-in for the Play Services LocationSettingsRequest (obfuscated).
package com.google.android.gms.location;

import java.util.List;

public class LocationSettingsRequest {
    public final List<?> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public LocationSettingsRequest(List<?> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
