package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import s0.j_2;

import y3.u0_2;

/** Parcel holding a boolean and a binder. */
public final class BoolBinderParcel extends W1.a_2
{
	public final static Parcelable.Creator<BoolBinderParcel> CREATOR = new j_2(18);

	public final boolean flag;
	public final IBinder binder;
	
	public BoolBinderParcel(boolean flag, IBinder binder)
	{
		this.flag = flag;
		this.binder = binder;
	}

	/**
	 * Writes this object to a Parcel, so that it can be added as a transaction argument.
	 * @param out the Parcel the data is written in.
	 * @param flags extra flags about how the object should be written. Either 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// The value from F is handed to H after the last field, so every field must be written
		// between the two calls.
		int start = u0_2.F(out, 20293);
		u0_2.J(out, 1, 4);
		// The boolean is written as int 1 or 0 under field 1.
		out.writeInt(this.flag ? 1 : 0);
		u0_2.x(out, 2, this.binder);
		u0_2.H(out, start);
	}
}
