// Stand-in for the Play Services Wearable PutDataRequest: uri, assets (x, keyed "0", "1", ...),
// data bytes (y) and sync deadline.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PutDataRequest implements Parcelable {
    /** Default sync deadline: 30 minutes. */
    public static final long A = 1800000L;

    public final Uri w;
    public final Bundle x;
    public byte[] y;
    public final long z;

    public PutDataRequest(Uri uri, Bundle assets, byte[] data, long deadline) {
        w = uri;
        x = assets;
        y = data;
        z = deadline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(w, flags);
        dest.writeBundle(x);
        dest.writeByteArray(y);
        dest.writeLong(z);
    }

    public static final Creator<PutDataRequest> CREATOR = new Creator<PutDataRequest>() {
        @Override
        public PutDataRequest createFromParcel(Parcel in) {
            return new PutDataRequest(in.readParcelable(Uri.class.getClassLoader()), in.readBundle(PutDataRequest.class.getClassLoader()),
                    in.createByteArray(), in.readLong());
        }

        @Override
        public PutDataRequest[] newArray(int size) {
            return new PutDataRequest[size];
        }
    };
}
