// Stand-in for the Google Maps CircleOptions (obfuscated): center, radius, stroke, fill, z-index, visible, clickable, pattern.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.List;

public class CircleOptions implements Parcelable {
    public LatLng w;
    public double x;
    public float y = 10.0f;
    public int z = 0xFF000000;
    public int A;
    public float B;
    public boolean C = true;
    public boolean D;
    public List<?> E;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(w, flags);
        dest.writeDouble(x);
        dest.writeFloat(y);
        dest.writeInt(z);
        dest.writeInt(A);
        dest.writeFloat(B);
        dest.writeInt(C ? 1 : 0);
        dest.writeInt(D ? 1 : 0);
    }

    public static final Creator<CircleOptions> CREATOR = new Creator<CircleOptions>() {
        @Override
        public CircleOptions createFromParcel(Parcel in) {
            CircleOptions c = new CircleOptions();
            c.w = in.readParcelable(LatLng.class.getClassLoader());
            c.x = in.readDouble();
            c.y = in.readFloat();
            c.z = in.readInt();
            c.A = in.readInt();
            c.B = in.readFloat();
            c.C = in.readInt() != 0;
            c.D = in.readInt() != 0;
            return c;
        }

        @Override
        public CircleOptions[] newArray(int size) {
            return new CircleOptions[size];
        }
    };
}
