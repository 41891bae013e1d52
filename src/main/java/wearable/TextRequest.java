/*
 * Carries an int code and a string across Binder as int field 2 and string field 3 of one object
 * block.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class TextRequest extends base.ParcelableBase {
    public static final Parcelable.Creator<TextRequest> CREATOR = new InternalParcelCreator(2);
    public final int code;

    public final String text;

    /**
     * The constructor takes the text before the code, the opposite of the write order.
     */
    public TextRequest(String text, int code) {
        this.code = code;
        this.text = text;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 3, this.text);
        ParcelWriter.finishObject(parcel, header);
    }
}
