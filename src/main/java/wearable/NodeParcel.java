/*
 * Wraps an int code and one NodeInfoParcel for Binder, writing the code as int field 2 and nesting
 * the node as field 3.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class NodeParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<NodeParcel> CREATOR = new InternalParcelCreator(6);
    public final int code;

    public final NodeInfoParcel node;

    public NodeParcel(int code, NodeInfoParcel node) {
        this.code = code;
        this.node = node;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // The caller's flags pass unchanged to the nested node write.
        ParcelWriter.writeParcelable(parcel, 3, this.node, flags);
        ParcelWriter.finishObject(parcel, header);
    }
}
