/*
 * Carries a single int code across Binder, written as field 2 inside an object block opened by
 * beginObject and closed by finishObject.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class CodeParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<CodeParcel> CREATOR = new InternalParcelCreator(23);
    public final int code;

    public CodeParcel(int code) {
        this.code = code;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // No field 1 is written; the code occupies field 2.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelWriter.finishObject(parcel, header);
    }
}
