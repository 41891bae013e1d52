/*
 * Rebuilds a ParkingSpot from a Parcel, whatever kind was given.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.parking.helpers.ParkingSpot;

/** Parcel creators of the app's models; kind 17 is ParkingSpot (a no-auto-park zone). */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        ParkingSpot spot = new ParkingSpot();
        // Fields are read in the order id, location, radius, label, open flag, and whatever writes
        // the spot must write them in this same order.
        spot.id = in.readInt();
        spot.location = in.readParcelable(LatLng.class.getClassLoader());
        spot.radiusMeters = in.readInt();
        spot.label = in.readString();
        // The flag travels as an int, and any nonzero value reads back as true.
        spot.isOpen = in.readInt() != 0;
        return spot;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParkingSpot[size];
    }
}
