/*
 * Describes a node by id, display name, hop count and nearby flag, and writes them as fields 2 to
 * 5. Equality and hashing depend on the id alone.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class NodeInfoParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<NodeInfoParcel> CREATOR = new InternalParcelCreator(14);
    public final String id;

    public final String displayName;
    public final int hops;

    public final boolean isNearby;

    /**
     * The parameters come as id, hops, displayName, isNearby, while the parcel order is id,
     * displayName, hops, isNearby.
     */
    public NodeInfoParcel(String id, int hops, String displayName, boolean isNearby) {
        this.id = id;
        this.displayName = displayName;
        this.hops = hops;
        this.isNearby = isNearby;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only id is compared, so two nodes with the same id but different names, hops or nearby
        // flags are equal. A null or non-node argument returns false.
        if (!(obj instanceof NodeInfoParcel)) {
            return false;
        }
        return ((NodeInfoParcel) obj).id.equals(this.id);
    }

    @Override
    public final int hashCode() {
        // Hashes the id only, which keeps hashCode consistent with equals.
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.displayName;
        String nodeId = this.id;
        int hopCount = this.hops;
        boolean nearby = this.isNearby;
        // Example: displayName phone, id a1, 2 hops and not nearby gives Node{phone, id=a1,
        // hops=2, isNearby=false}.
        StringBuilder sb = new StringBuilder("Node{");
        sb.append(name);
        sb.append(", id=");
        sb.append(nodeId);
        sb.append(", hops=");
        sb.append(hopCount);
        sb.append(", isNearby=");
        sb.append(nearby);
        sb.append("}");
        return sb.toString();
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.id);
        ParcelWriter.writeString(parcel, 3, this.displayName);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.hops);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.isNearby ? 1 : 0);
        ParcelWriter.finishObject(parcel, header);
    }
}
