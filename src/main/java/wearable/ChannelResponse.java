/*
 * Carries an int code and a ChannelEvent across Binder inside one object block; the code is int
 * field 1 and the event is nested as a parcelable in field 2.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class ChannelResponse extends base.ParcelableBase {
    public static final Parcelable.Creator<ChannelResponse> CREATOR = new InternalParcelCreator(3);
    public final int code;

    public final ChannelEvent channelEvent;

    public ChannelResponse(int code, ChannelEvent channelEvent) {
        this.code = code;
        this.channelEvent = channelEvent;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        // The caller's flags reach the nested event write unchanged.
        ParcelWriter.writeParcelable(parcel, 2, this.channelEvent, flags);
        ParcelWriter.finishObject(parcel, header);
    }
}
