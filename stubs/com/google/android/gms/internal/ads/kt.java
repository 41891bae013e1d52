// Stand-in for the ads SDK's cache request parcel: a version and the request.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class kt implements Parcelable {
    public final int version;
    public final String request;

    public kt(int version, String request) {
        this.version = version;
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(request);
    }
}
