/*
 * Carries an int code and a ChannelStatus across Binder inside one object block; numbering starts
 * at field 2, and the status is nested as a parcelable in field 3.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class ChannelInfoParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<ChannelInfoParcel> CREATOR = new InternalParcelCreator(15);
    public final int code;

    public final ChannelStatus channelStatus;

    public ChannelInfoParcel(int code, ChannelStatus channelStatus) {
        this.code = code;
        this.channelStatus = channelStatus;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // The caller's flags are passed on unchanged to the nested status write.
        ParcelWriter.writeParcelable(parcel, 3, this.channelStatus, flags);
        ParcelWriter.finishObject(parcel, header);
    }
}
