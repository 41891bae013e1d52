/*
 * Receives incoming Binder transactions for the callback descriptor given to the superclass and
 * routes each one by transaction code. Each listed code decodes its payload from data with the
 * matching creator. Codes 3 and 11 then call the overridable onEventReceived or onStatusResult and
 * write a no-exception reply. Every other listed code throws the error that ParcelErrors.failure
 * builds from data. Unlisted codes return false without touching data or reply. Subclasses supply
 * the two callback methods, whose defaults throw.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class WearableCallbackStub extends com.google.android.gms.internal.wearable.m_2 implements WearableCallback {
    /**
     * The descriptor string and the int 0 go to the superclass constructor unchanged.
     */
    public WearableCallbackStub() {
        super("com.google.android.gms.wearable.internal.IWearableCallbacks", 0);
    }

    /**
     * The default throws UnsupportedOperationException. A subclass that does not override it turns
     * every code 3 transaction into that exception after the event has been decoded.
     */
    @Override // wearable.WearableCallback
    public void onEventReceived(WearableEvent wearableEvent) {
        throw new UnsupportedOperationException();
    }

    /**
     * Same default for onStatusResult: without an override, code 11 throws after the Status has
     * been read.
     */
    @Override // wearable.WearableCallback
    public void onStatusResult() {
        throw new UnsupportedOperationException();
    }

    // Every transaction reads its payload first; only the event (3) and status (11) callbacks are dispatched.
    @Override // com.google.android.gms.internal.wearable.m_2
    public final boolean K1(int code, Parcel data, Parcel reply) {
        // A case that breaks continues to the no-exception reply below. A throwing case leaves the
        // reply untouched and never returns true.
        switch (code) {
            // This is the pattern for every case except 3 and 11: decode the payload with the
            // type's creator, then throw what ParcelErrors.failure builds from data. These codes
            // therefore never reach the callbacks or the reply.
            case 2: {
                Callback2Result response = (Callback2Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback2Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Event path: decode the WearableEvent, run u_2.b on data, then hand the event to
            // onEventReceived. The break then leads to writeNoException and true.
            case 3: {
                WearableEvent event = (WearableEvent) com.google.android.gms.internal.wearable.u_2.a(data, WearableEvent.CREATOR);
                com.google.android.gms.internal.wearable.u_2.b(data);
                onEventReceived(event);
                break;
            }
            // Code 4 reads a ChannelRequest, an int code plus nested ChannelData, and then throws
            // like the rest.
            case 4: {
                ChannelRequest response = (ChannelRequest) com.google.android.gms.internal.wearable.u_2.a(data, ChannelRequest.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 5 decodes a DataHolder directly rather than a wrapper such as DataHolderParcel.
            case 5: {
                DataHolder holder = (DataHolder) com.google.android.gms.internal.wearable.u_2.a(data, DataHolder.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 6: {
                Callback6Result response = (Callback6Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback6Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 7: {
                Callback7Result response = (Callback7Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback7Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 8: {
                FileDescriptorParcel response = (FileDescriptorParcel) com.google.android.gms.internal.wearable.u_2.a(data, FileDescriptorParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 9 reads a NodeParcel, which nests a single NodeInfoParcel.
            case 9: {
                NodeParcel response = (NodeParcel) com.google.android.gms.internal.wearable.u_2.a(data, NodeParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 10: {
                Callback10Result response = (Callback10Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback10Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // The status path mirrors code 3: decode a Status with Status.CREATOR, run u_2.b on
            // data, then call onStatusResult and reply without exception.
            case 11: {
                Status status = (Status) com.google.android.gms.internal.wearable.u_2.a(data, Status.CREATOR);
                com.google.android.gms.internal.wearable.u_2.b(data);
                onStatusResult();
                break;
            }
            case 12: {
                Callback12Result response = (Callback12Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback12Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 13: {
                Callback13Result response = (Callback13Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback13Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 14 reads a ChannelInfoParcel carrying a ChannelStatus.
            case 14: {
                ChannelInfoParcel response = (ChannelInfoParcel) com.google.android.gms.internal.wearable.u_2.a(data, ChannelInfoParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Codes 15 and 16 both decode Callback15Result, so the same payload type arrives under
            // two codes.
            case 15: {
                Callback15Result response = (Callback15Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback15Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 16: {
                Callback15Result response = (Callback15Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback15Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 17: {
                Callback17Result response = (Callback17Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback17Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 18: {
                Callback18Result response = (Callback18Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback18Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 19: {
                Callback19Result response = (Callback19Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback19Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 20: {
                Callback20Result response = (Callback20Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback20Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 22: {
                Callback22Result response = (Callback22Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback22Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 23: {
                Callback23Result response = (Callback23Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback23Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 26 reads a CodeParcel, which holds a single int field.
            case 26: {
                CodeParcel response = (CodeParcel) com.google.android.gms.internal.wearable.u_2.a(data, CodeParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 27: {
                Callback27Result response = (Callback27Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback27Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 28: {
                Callback28Result response = (Callback28Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback28Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 29: {
                Callback29Result response = (Callback29Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback29Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 30: {
                Callback30Result response = (Callback30Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback30Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 34: {
                Callback34Result response = (Callback34Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback34Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 35 reads a TextRequest and code 39 reads a ContentRequest; both are an int code
            // plus a string.
            case 35: {
                TextRequest response = (TextRequest) com.google.android.gms.internal.wearable.u_2.a(data, TextRequest.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 36: {
                Callback36Result response = (Callback36Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback36Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 37: {
                Callback37Result response = (Callback37Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback37Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 38: {
                Callback38Result response = (Callback38Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback38Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 39: {
                ContentRequest response = (ContentRequest) com.google.android.gms.internal.wearable.u_2.a(data, ContentRequest.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 40: {
                Callback40Result response = (Callback40Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback40Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 41: {
                Callback41Result response = (Callback41Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback41Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 42: {
                Callback42Result response = (Callback42Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback42Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 43 reads a BooleanFlagParcel, whose boolean arrives as int 1 or 0.
            case 43: {
                BooleanFlagParcel response = (BooleanFlagParcel) com.google.android.gms.internal.wearable.u_2.a(data, BooleanFlagParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 46: {
                Callback46Result response = (Callback46Result) com.google.android.gms.internal.wearable.u_2.a(data, Callback46Result.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 47 reads a ByteArrayParcel of two ints and a byte array.
            case 47: {
                ByteArrayParcel response = (ByteArrayParcel) com.google.android.gms.internal.wearable.u_2.a(data, ByteArrayParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 48 reads a NodeListResponse: an int code plus a typed node list.
            case 48: {
                NodeListResponse response = (NodeListResponse) com.google.android.gms.internal.wearable.u_2.a(data, NodeListResponse.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            case 49: {
                CapabilityListParcel response = (CapabilityListParcel) com.google.android.gms.internal.wearable.u_2.a(data, CapabilityListParcel.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Code 50, the highest listed code, reads a ChannelResponse holding a code and a
            // ChannelEvent.
            case 50: {
                ChannelResponse response = (ChannelResponse) com.google.android.gms.internal.wearable.u_2.a(data, ChannelResponse.CREATOR);
                throw errors.ParcelErrors.failure(data);
            }
            // Codes 1, 21, 24, 25, 31 to 33, 44, 45, anything above 50 and anything zero or
            // negative have no case. They return false before reading data or writing a reply.
            default:
                return false;
        }
        // This is reached only from the break in cases 3 and 11, because the throwing cases leave
        // before it. A reply is therefore written only after a callback has returned normally.
        reply.writeNoException();
        // Returns true only after a callback has run and the reply has been written.
        return true;
    }
}
