/*
 * Pairs a name with an enabled flag, compares and hashes by both fields, and writes them to a
 * Parcel as string field 1 and int field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import parcelio.ParcelWriter;

public final class ConnectionStateParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<ConnectionStateParcel> CREATOR = new wearableapi.ApiParcelCreator(9);
    public final String name;

    public final boolean enabled;

    public ConnectionStateParcel(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects of other types fail the instanceof test and return false.
        if (!(obj instanceof ConnectionStateParcel)) {
            return false;
        }
        ConnectionStateParcel other = (ConnectionStateParcel) obj;
        return this.name.equals(other.name) && this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        String ownName = this.name;
        Boolean ownEnabled = this.enabled;
        // Arrays.hashCode boxes enabled to a Boolean, whose hash is 1231 for true and 1237 for
        // false. For example, a null name with enabled true gives 31 * 31 + 1231 = 2192.
        return Arrays.hashCode(new Object[]{ownName, ownEnabled});
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The flag is written as int 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObject(parcel, header);
    }
}
