// Stand-in for the Google Maps CircleOptions: center, radius, stroke width and colour, fill colour, z-index, visible, clickable, stroke pattern.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.List;

public class CircleOptions implements Parcelable {
    public LatLng center;
    public double radius;
    public float strokeWidth = 10.0f;
    public int strokeColor = 0xFF000000;
    public int fillColor;
    public float zIndex;
    public boolean visible = true;
    public boolean clickable;
    public List<?> strokePattern;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(center, flags);
        dest.writeDouble(radius);
        dest.writeFloat(strokeWidth);
        dest.writeInt(strokeColor);
        dest.writeInt(fillColor);
        dest.writeFloat(zIndex);
        dest.writeInt(visible ? 1 : 0);
        // strokePattern is not written, so it comes back null after a parcel round trip; the real
        // CircleOptions parcels it with the other fields.
        dest.writeInt(clickable ? 1 : 0);
    }

    public static final Creator<CircleOptions> CREATOR = new Creator<CircleOptions>() {
        @Override
        public CircleOptions createFromParcel(Parcel in) {
            CircleOptions c = new CircleOptions();
            c.center = in.readParcelable(LatLng.class.getClassLoader());
            c.radius = in.readDouble();
            c.strokeWidth = in.readFloat();
            c.strokeColor = in.readInt();
            c.fillColor = in.readInt();
            c.zIndex = in.readFloat();
            c.visible = in.readInt() != 0;
            c.clickable = in.readInt() != 0;
            return c;
        }

        @Override
        public CircleOptions[] newArray(int size) {
            return new CircleOptions[size];
        }
    };
}
