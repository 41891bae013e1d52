/*
 * Carries a car's Bluetooth identity across Parcel boundaries and compares it to a seen device by
 * name or address. Three constructors fill in what is known, and only the first one sets an id.
 */
package parking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable car Bluetooth device (name, address). The id stays -1 until stored or read back.
 */
public final class BluetoothDevice2 implements Parcelable {
    /**
     * The two-argument and one-argument constructors leave this initial value in place.
     */
    public int id = -1;
    public String name;
    public String address;

    public BluetoothDevice2(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public BluetoothDevice2(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public BluetoothDevice2(String name) {
        this.name = name;
        // A device with only a name never matches by address, because matches skips a null
        // address.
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

    /**
     * Private and used only by CREATOR; it reads fields in the same order that writeToParcel
     * writes them.
     */
    private BluetoothDevice2(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.address = parcel.readString();
    }

    public static final Parcelable.Creator<BluetoothDevice2> CREATOR
            = new Parcelable.Creator<BluetoothDevice2>() {
        // A null name or address survives the round trip, since writeString and readString carry
        // null.
        public final BluetoothDevice2 createFromParcel(Parcel in) {
            return new BluetoothDevice2(in);
        }

        public final BluetoothDevice2[] newArray(int size) {
            return new BluetoothDevice2[size];
        }
    };

    /**
     * Two devices match when their names are equal or their addresses are equal. A null field on
     * this side never matches.
     */
    public final boolean matches(String otherName, String otherAddress) {
        // For example, a device named Car with address A matches ("Car", B) and (X, A), but not
        // (X, B).
        return (this.name != null && this.name.equals(otherName))
                || (this.address != null && this.address.equals(otherAddress));
    }
}
