/*
 * Carries a name and a DataHolder across Binder inside one object block, with the name as string
 * field 1 and the holder nested as parcelable field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import parcelio.ParcelWriter;

public final class DataHolderParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<DataHolderParcel> CREATOR = new InternalParcelCreator(13);

    public final DataHolder dataHolder;
    public final String name;

    public DataHolderParcel(String name, DataHolder dataHolder) {
        this.name = name;
        this.dataHolder = dataHolder;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // The caller's flags reach the nested DataHolder write unchanged.
        ParcelWriter.writeParcelable(parcel, 2, this.dataHolder, flags);
        ParcelWriter.finishObject(parcel, header);
    }
}
