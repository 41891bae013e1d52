package il.cydetro.mycommonlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable place. The id stays -1 unless the place is read from a parcel.
 */
public final class Place implements Parcelable {
    private int id = -1;
    private final String name;
    private final String address;

    public Place(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public Place(String name) {
        this.name = name;
        this.address = null;
    }

    /**
     * The name wins over the address. The result is null when both are null.
     */
    public final String getDisplayName() {
        if(name != null) {
            return name;
        } else {
            return address;
        }
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The write order (id, name, address) must match the read order in the parcel constructor.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
    }

    private Place(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.address = parcel.readString();
    }

    public static final Parcelable.Creator<Place> CREATOR
            = new Parcelable.Creator<Place>() {
        public final Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        public final Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Two places match when their names are equal or their addresses are equal. A null field on
     * this side never matches, and other must not be null.
     */
    public final boolean matches(Place other) {
        String otherTitle = other.name;
        String otherAddress = other.address;
        return (this.name != null && this.name.equals(otherTitle))
                || (this.address != null && this.address.equals(otherAddress));
    }
}
