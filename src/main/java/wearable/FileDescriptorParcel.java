/*
 * Carries an int code and a ParcelFileDescriptor across Binder as int field 2 and parcelable field
 * 3 of one object block.
 */
package wearable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import parcelio.ParcelWriter;

public final class FileDescriptorParcel extends base.ParcelableBase {
    public static final Parcelable.Creator<FileDescriptorParcel> CREATOR = new InternalParcelCreator(5);
    public final int code;

    public final ParcelFileDescriptor fileDescriptor;

    public FileDescriptorParcel(int code, ParcelFileDescriptor fileDescriptor) {
        this.code = code;
        this.fileDescriptor = fileDescriptor;
    }

    @Override // base.ParcelableBase
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // OR-ing in 1 sets Parcelable.PARCELABLE_WRITE_RETURN_VALUE whatever the caller passed.
        // When a ParcelFileDescriptor is written with that flag, it closes its local descriptor
        // afterwards.
        ParcelWriter.writeParcelable(parcel, 3, this.fileDescriptor, flags | 1);
        ParcelWriter.finishObject(parcel, header);
    }
}
