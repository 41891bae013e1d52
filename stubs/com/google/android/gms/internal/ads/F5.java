// Stand-in for the ads SDK's parcel helper: c writes a parcelable as a present value.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class F5 {
    public static void c(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
