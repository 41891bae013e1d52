/*
 * Holds a boolean flag, an app event listener rebuilt from a binder, and a second binder, and
 * writes them into a Parcel as fields 1, 2 and 3; the listener is turned into a Q_2 once here and
 * back into a binder on write.
 */
package app.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.P5;

import s0.j_2;

import x1.P_2;
import x1.Q_2;

import y3.u0_2;

/** Argument parcel for IAppEvent. */
public final class AppEventParcel extends W1.a_2 {
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new j_2(19);
    public final boolean flag;
    public final Q_2 listener;
    public final IBinder binder;

    public AppEventParcel(boolean flag, IBinder listenerBinder, IBinder binder) {
        this.flag = flag;
        Q_2 appEventListener = null;
        if(listenerBinder != null) {
            int i = P5.x;
            IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            // A same-process object that already implements Q_2 is used directly; any other binder
            // is wrapped in P_2.
            appEventListener = queryLocalInterface instanceof Q_2 ? (Q_2) queryLocalInterface : new P_2(listenerBinder);
        }
        this.listener = appEventListener;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from this opening call is passed to the closing call H, so every field write
        // must sit between the two calls.
        int start = u0_2.F(parcel, 20293);
        u0_2.J(parcel, 1, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        IInterface iInterface = this.listener;
        u0_2.x(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        u0_2.x(parcel, 3, this.binder);
        u0_2.H(parcel, start);
    }
}
