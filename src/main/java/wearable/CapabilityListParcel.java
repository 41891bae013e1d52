/*
 * Carries an int code and a list of capability entries across Binder, with the code as int field 1
 * and the list as typed-list field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcelio.ParcelWriter;

public final class CapabilityListParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<CapabilityListParcel> CREATOR = new InternalParcelCreator(10);
    public final int code;

    public final ArrayList capabilities;

    public CapabilityListParcel(int code, ArrayList capabilities) {
        this.code = code;
        this.capabilities = capabilities;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written between beginObject and finishObject, which closes the block using
        // the position that beginObject returned.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeTypedList(parcel, 2, this.capabilities);
        ParcelWriter.finishObject(parcel, header);
    }
}
