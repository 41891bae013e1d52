/*
 * Carries an int code and a boolean across Binder, writing both as numbered fields inside one
 * object block that beginObject opens and finishObject closes.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class BooleanFlagParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<BooleanFlagParcel> CREATOR = new InternalParcelCreator(9);
    public final int code;

    public final boolean flag;

    public BooleanFlagParcel(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The boolean goes out as int 1 for true and 0 for false under field 2.
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObject(parcel, header);
    }
}
