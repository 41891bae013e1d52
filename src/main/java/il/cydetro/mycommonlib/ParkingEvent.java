package il.cydetro.mycommonlib;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.Date;

import il.cydetro.dialog.AppUtils;

/**
 * Parcelable parking record. Public constructors always set category to -1; only a parcel can
 * carry another value.
 */
public final class ParkingEvent implements Parcelable {
    public ParkingEvent(Date time, int number, LatLng location, String label, String description, String address, String tag) {
        this.time = time;
        this.number = number;
        this.location = location;
        this.label = label;
        this.description = description;
        this.address = address;
        this.category = -1;
        this.tag = tag;
    }
    public ParkingEvent(Date time, LatLng location) {
        this.time = time;
        this.number = 0;
        this.location = location;
        this.label = null;
        this.description = null;
        this.address = null;
        this.category = -1;
        this.tag = null;
    }
    public ParkingEvent(Date time, LatLng location, String label) {
        this.time = time;
        this.number = 0;
        this.location = location;
        this.label = label;
        this.description = null;
        this.address = null;
        this.category = -1;
        this.tag = null;
    }
    public ParkingEvent(Date time, int number) {
        this.time = time;
        this.number = number;
        this.location = null;
        this.label = null;
        this.description = null;
        this.address = null;
        this.category = -1;
        this.tag = null;
    }

    public int id = -1;
    public final Date time;
    public int number = 0;
    public LatLng location = null;
    public String label = null;
    public String description = null;
    String address = null;
    public final int category;
    public String tag;

    public final int describeContents() {
        return 0;
    }

    /**
     * The field order here must mirror the parcel constructor exactly. time must not be null, or
     * getTime fails.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(time.getTime());
        dest.writeInt(number);
        // LatLng is written as a parcelable, so it is read back with LatLng's class loader. A null
        // location comes back as null.
        dest.writeParcelable(location, flags);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeInt(category);
        dest.writeString(tag);
    }

    private ParkingEvent(Parcel parcel) {
        this.id = parcel.readInt();
        this.time = new Date(parcel.readLong());
        this.number = parcel.readInt();
        this.location = parcel.readParcelable(LatLng.class.getClassLoader());
        this.label = parcel.readString();
        this.description = parcel.readString();
        this.address = parcel.readString();
        this.category = parcel.readInt();
        this.tag = parcel.readString();
    }

    public static final Parcelable.Creator<ParkingEvent> CREATOR
            = new Parcelable.Creator<ParkingEvent>() {
        public final ParkingEvent createFromParcel(Parcel in) {
            return new ParkingEvent(in);
        }

        public final ParkingEvent[] newArray(int size) {
            return new ParkingEvent[size];
        }
    };

    /**
     * s is the fallback text. The label comes first, then the coordinates to two decimals, such as
     * 32.0853,34.7818 giving "(32.09,34.78)". The locale decides the decimal mark.
     */
    public final String describe(String s, Resources r) {
        if (label != null) {
            s = label;
        } else if (location != null) {
            s = String.format(AppUtils.getLocale(r.getConfiguration()), "(%.2f,%.2f)", location.latitude, location.longitude);
        }
        return s;
    }

    /**
     * Returns null when time is null. A null format falls back to the default SHORT date or time
     * format, and the two parts are joined with a space.
     */
    public final String formatTimestamp(DateFormat dateFormat, DateFormat timeFormat) {
        String s = null;
        if (time != null) {
            s = (dateFormat != null ? dateFormat.format(time): DateFormat.getDateInstance(DateFormat.SHORT).format(time))
                    + " " + (timeFormat != null ? timeFormat.format(time) : DateFormat.getTimeInstance(DateFormat.SHORT).format(time));
        }
        return s;
    }
}
