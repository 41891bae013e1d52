/*
 * Carries an int code and a string across Binder as int field 2 and string field 3 of one object
 * block.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class ContentRequest extends base.ParcelableBase {
    public static final Parcelable.Creator<ContentRequest> CREATOR = new InternalParcelCreator(7);
    public final int code;

    public final String content;

    /**
     * The parameter order is content then code, the reverse of the field numbering.
     */
    public ContentRequest(String content, int code) {
        this.code = code;
        this.content = content;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 3, this.content);
        ParcelWriter.finishObject(parcel, header);
    }
}
