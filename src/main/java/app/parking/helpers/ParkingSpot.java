/*
 * A parking spot with an id, location, radius in meters, label and open flag that can be passed in
 * a Parcel. writeToParcel writes the id, location, radius, label and open flag in that order. The
 * CREATOR made by common.ParcelCreator(17) must read them back in that same order. The label
 * constructor defaults the radius to 100 and the open flag to true, while the no-argument
 * constructor leaves every field at its Java default.
 */
package app.parking.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** Parcelable parking spot with location, radius and label. */
public final class ParkingSpot implements Parcelable {

    /**
     * Neither constructor sets the id, so it stays 0 until assigned.
     */
    public int id;

    /** Spot location. */
    public LatLng location;

    /** Radius of the spot around its location, in meters. */
    public int radiusMeters;

    /** Label of the spot. */
    public String label;

    /**
     * Written to the parcel as 1 for true and 0 for false.
     */
    public boolean isOpen;

    // -------------------------------------------------------------------------------------------

    public ParkingSpot(String label) {
        this.location = null;
        this.radiusMeters = 100;
        this.label = label;
        this.isOpen = true;
    }

    // -------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    // -------------------------------------------------------------------------------------------

    public static final Parcelable.Creator<ParkingSpot> CREATOR = new common.ParcelCreator(17);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        // A null location is allowed, because writeParcelable writes a null marker for it.
        out.writeParcelable(location, flags);
        out.writeInt(radiusMeters);
        out.writeString(label);
        out.writeInt(isOpen ? 1 : 0);
    }

    // -------------------------------------------------------------------------------------------

    public ParkingSpot() {
    }

    //---------------------------------------------------------------------------------------------

}
