/*
 * Carries an int code and a list of nodes across Binder inside one object block, with the code as
 * int field 1 and the list as typed-list field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcelio.ParcelWriter;

public final class NodeListResponse extends base.ParcelableBase {
    public static final Parcelable.Creator<NodeListResponse> CREATOR = new InternalParcelCreator(4);
    public final int code;

    public final ArrayList nodes;

    public NodeListResponse(int code, ArrayList nodes) {
        this.code = code;
        this.nodes = nodes;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs this return value to close the block, so all fields are written
        // between the two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeTypedList(parcel, 2, this.nodes);
        ParcelWriter.finishObject(parcel, header);
    }
}
