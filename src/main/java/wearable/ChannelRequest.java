/*
 * Carries an int code and a ChannelData across Binder inside one object block; the code is int
 * field 2 and the data is nested as a parcelable in field 3.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class ChannelRequest extends base.ParcelableBase {
    public static final Parcelable.Creator<ChannelRequest> CREATOR = new InternalParcelCreator(1);
    public final int code;

    public final ChannelData channelData;

    public ChannelRequest(int code, ChannelData channelData) {
        this.code = code;
        this.channelData = channelData;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // The caller's flags are passed on unchanged to the nested ChannelData write.
        ParcelWriter.writeParcelable(parcel, 3, this.channelData, flags);
        ParcelWriter.finishObject(parcel, header);
    }
}
