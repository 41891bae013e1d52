/*
 * Holds one parking spot's time, duration, coordinates, address text, image paths, car id and
 * note, and turns it into display strings. The short constructors build records that are not yet
 * stored, so id and carId keep -1; only the row constructor and the parcel constructor set them.
 * writeToParcel and the private parcel constructor work as a pair through CREATOR, so both must
 * handle the same fields in the same order. describe, formatTimestamp and getNotes only read
 * fields, and getNotes builds on describe.
 */
package parking;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.Date;

import app.dialog.UiUtils;

/**
 * Parcelable parking record (the phone's table_parkings row; also sent to the watch). New records
 * have id -1; time may be null for rows stored without one.
 */
public final class ParkingRecord implements Parcelable {
    /**
     * The only public constructor that fills snapshotPath; carId stays -1 because none of the
     * short constructors take a car.
     */
    public ParkingRecord(Date time, int durationMinutes, LatLng location, String description, String snapshotPath, String photoPath, String textNote) {
        this.time = time;
        this.durationMinutes = durationMinutes;
        this.location = location;
        this.description = description;
        this.snapshotPath = snapshotPath;
        this.photoPath = photoPath;
        this.carId = -1;
        this.textNote = textNote;
    }
    public ParkingRecord(Date time, LatLng location) {
        this.time = time;
        this.durationMinutes = 0;
        this.location = location;
        this.description = null;
        this.snapshotPath = null;
        this.photoPath = null;
        this.carId = -1;
        this.textNote = null;
    }
    public ParkingRecord(Date time, LatLng location, String description) {
        this.time = time;
        this.durationMinutes = 0;
        this.location = location;
        this.description = description;
        this.snapshotPath = null;
        this.photoPath = null;
        this.carId = -1;
        this.textNote = null;
    }
    public ParkingRecord(Date time, int durationMinutes) {
        this.time = time;
        this.durationMinutes = durationMinutes;
        this.location = null;
        this.description = null;
        this.snapshotPath = null;
        this.photoPath = null;
        this.carId = -1;
        this.textNote = null;
    }

    /**
     * Builds a stored row with its id and carId; snapshotPath is not a parameter, so it keeps the
     * null from its field initializer.
     */
    public ParkingRecord(int id, Date time, int durationMinutes, LatLng location, String description, String photoPath, int carId, String textNote) {
        this.id = id;
        this.time = time;
        this.durationMinutes = durationMinutes;
        this.location = location;
        this.description = description;
        this.photoPath = photoPath;
        this.carId = carId;
        this.textNote = textNote;
    }
    /** A record started from a photo (location may follow later). */
    public ParkingRecord(Date time, String photoPath, LatLng location) {
        // Fields not assigned here keep their initializers: durationMinutes 0, description and
        // snapshotPath null, textNote null by default.
        this.time = time;
        this.photoPath = photoPath;
        this.location = location;
        this.carId = -1;
    }

    /**
     * Stays -1 unless the row constructor or a parcel supplies a value.
     */
    public int id = -1;
    public final Date time;
    public int durationMinutes = 0;
    public LatLng location = null;
    public String description = null;
    public String snapshotPath = null;
    public String photoPath = null;
    /**
     * Final, so it is fixed at construction; it is -1 from every constructor except the row one
     * and the parcel one.
     */
    public final int carId;
    public String textNote;
    /** Distance label shown in the history list; null hides it. */
    public String distance;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * The field order here must mirror the parcel constructor exactly. A null time is written as -1.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(time != null ? time.getTime() : -1);
        dest.writeInt(durationMinutes);
        // LatLng is written as a parcelable, so it is read back with LatLng's class loader. A null
        // location comes back as null.
        dest.writeParcelable(location, flags);
        dest.writeString(description);
        dest.writeString(snapshotPath);
        dest.writeString(photoPath);
        dest.writeInt(carId);
        // The write ends with textNote and distance is never written, so a record read back from a
        // parcel always has a null distance.
        dest.writeString(textNote);
    }

    private ParkingRecord(Parcel parcel) {
        this.id = parcel.readInt();
        long timeMillis = parcel.readLong();
        // Any negative value reads back as a null time, not only the -1 that stands for a null
        // time.
        this.time = timeMillis < 0 ? null : new Date(timeMillis);
        this.durationMinutes = parcel.readInt();
        this.location = parcel.readParcelable(LatLng.class.getClassLoader());
        this.description = parcel.readString();
        this.snapshotPath = parcel.readString();
        this.photoPath = parcel.readString();
        this.carId = parcel.readInt();
        this.textNote = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild records; newArray supplies
     * typed arrays for lists of records.
     */
    public static final Parcelable.Creator<ParkingRecord> CREATOR
            = new Parcelable.Creator<ParkingRecord>() {
        public final ParkingRecord createFromParcel(Parcel in) {
            return new ParkingRecord(in);
        }

        public final ParkingRecord[] newArray(int size) {
            return new ParkingRecord[size];
        }
    };

    /**
     * text is the fallback. The description (address) comes first, then the coordinates to two decimals, such as
     * 32.0853,34.7818 giving "(32.09,34.78)". The locale decides the decimal mark.
     */
    public final String describe(String text, Resources resources) {
        // A non-null description wins even when it is empty, so "" is returned rather than the
        // coordinates.
        if (description != null) {
            text = description;
        } else if (location != null) {
            text = String.format(UiUtils.getConfigurationLocale(resources.getConfiguration()), "(%.2f,%.2f)", location.latitude, location.longitude);
        }
        return text;
    }

    /**
     * Returns null when time is null. A null format falls back to the default SHORT date or time
     * format, and the two parts are joined with a space.
     */
    public final String formatTimestamp(DateFormat dateFormat, DateFormat timeFormat) {
        String s = null;
        if (time != null) {
            // The fallback formats come from DateFormat's static factories, so they follow the JVM
            // default locale rather than the resources' locale.
            s = (dateFormat != null ? dateFormat.format(time): DateFormat.getDateInstance(DateFormat.SHORT).format(time))
                    + " " + (timeFormat != null ? timeFormat.format(time) : DateFormat.getTimeInstance(DateFormat.SHORT).format(time));
        }
        return s;
    }

    /** The place (address, else coordinates) over the text note; the fallback stands for a missing note. */
    public final String getNotes(String fallback, Resources resources) {
        // An empty note counts as missing, so textNote "" with fallback "No note" gives "No note".
        String note = textNote != null && !textNote.isEmpty() ? textNote : fallback;
        // A null fallback makes describe return null when there is neither description nor
        // location, which is how the next line tells whether a place exists.
        String place = describe(null, resources);
        // For description "Main St" and a missing note this gives "Main St\nNo note"; with no
        // place only the note is returned.
        return place != null ? place + "\n" + note : note;
    }
}
