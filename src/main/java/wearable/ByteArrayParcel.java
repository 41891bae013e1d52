/*
 * Carries an int code, a second int and a byte array across Binder as fields 1 to 3 of one object
 * block.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class ByteArrayParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new InternalParcelCreator(8);
    public final int code;

    public final int value;
    public final byte[] bytes;

    /**
     * The constructor takes the array first, although the array is written last, as field 3 after
     * code and value.
     */
    public ByteArrayParcel(byte[] bytes, int code, int value) {
        this.code = code;
        this.value = value;
        this.bytes = bytes;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs the position returned here to close the block, so every field write
        // has to sit between these two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.writeByteArray(parcel, 3, this.bytes);
        ParcelWriter.finishObject(parcel, header);
    }
}
