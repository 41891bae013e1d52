/*
 * Holds a name and a list of nodes, gives them value equality and writes them to a Parcel as
 * fields 2 and 3. The same two fields drive equals, hashCode and toString, so objects that compare
 * equal also hash equally.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcelio.ParcelWriter;

public final class CapabilityInfoParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<CapabilityInfoParcel> CREATOR = new wearableapi.ApiParcelCreator(5);
    public final String name;

    public final ArrayList nodes;

    public CapabilityInfoParcel(String name, ArrayList nodes) {
        this.name = name;
        this.nodes = nodes;
        common.Checks.notNull(name);
        common.Checks.notNull(nodes);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same class; name and node list are each compared null-safely, with
        // two nulls counting as equal.
        if (obj != null && CapabilityInfoParcel.class == obj.getClass()) {
            CapabilityInfoParcel other = (CapabilityInfoParcel) obj;
            String otherName = other.name;
            String ownName = this.name;
            if (ownName != null ? ownName.equals(otherName) : otherName == null) {
                ArrayList otherNodes = other.nodes;
                ArrayList ownNodes = this.nodes;
                if (ownNodes != null ? ownNodes.equals(otherNodes) : otherNodes == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String ownName = this.name;
        // This gives the same result as hashing the two fields as an array: with both fields null
        // the value is (0 + 31) * 31 + 0 = 961.
        int hash = (ownName != null ? ownName.hashCode() : 0) + 31;
        ArrayList ownNodes = this.nodes;
        return (hash * 31) + (ownNodes != null ? ownNodes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String nodesText = String.valueOf(this.nodes);
        // Example: name x with an empty node list prints as CapabilityInfo{x, []}.
        return "CapabilityInfo{" + this.name + ", " + nodesText + "}";
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeTypedList(parcel, 3, this.nodes);
        ParcelWriter.finishObject(parcel, header);
    }
}
