/*
 * Carries a message event across Binder as fields 2 to 5: the code, the path, the payload bytes
 * and the source node id. Its toString summary shows the payload size rather than the bytes.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class MessageEventParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<MessageEventParcel> CREATOR = new InternalParcelCreator(12);

    public final String sourceNodeId;
    public final int code;

    public final String path;
    public final byte[] data;

    /**
     * The constructor order is code, path, sourceNodeId, data, while the write order puts data in
     * field 4 and sourceNodeId in field 5.
     */
    public MessageEventParcel(int code, String path, String sourceNodeId, byte[] data) {
        this.code = code;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    @Override
    public final String toString() {
        byte[] bytes = this.data;
        // A 3-byte payload prints as size=3, and a null payload prints as size=null.
        Object printableSize = bytes == null ? "null" : Integer.valueOf(bytes.length);
        return "MessageEventParcelable[" + this.code + "," + this.path + ", size=" + String.valueOf(printableSize) + "]";
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 3, this.path);
        ParcelWriter.writeByteArray(parcel, 4, this.data);
        ParcelWriter.writeString(parcel, 5, this.sourceNodeId);
        ParcelWriter.finishObject(parcel, header);
    }
}
