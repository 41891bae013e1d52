/*
 * Backs three separate uses chosen by constructor, with the same Object fields holding different
 * types in each. The no-argument form registers a kind-0 MultiReceiver for screen broadcasts and
 * keeps a weak receiver map. The int form compares per-slot counters with stored flags. The Looper
 * form wraps an ft in an lt that is given this object for both callbacks. Each method casts the
 * fields to what one constructor stored, so it only works on instances built that way.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.B7;
import com.google.android.gms.internal.ads.F5;
import com.google.android.gms.internal.ads.G7;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.lt;
import com.google.android.gms.internal.ads.ot;

import adsclient.AdsConfig;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class ConnectionManager implements ConnectionCallbacks, ConnectionFailedListener {


    /**
     * register returns early while this is true, so the receiver is not added twice;
     * getChangedStates clears it.
     */
    public boolean registered = false;

    public final Object receiverMap;

    public final Object receiver;

    public Object context;

    /**
     * register loads it from an AdsConfig flag, getChangedStates sets it after one pass, and
     * notifyDisconnected sets it so that its body runs once.
     */
    public boolean done;

    /** Creates a manager that dispatches screen state broadcasts to locally registered receivers. */
    public ConnectionManager() {
        this.registered = false;
        this.receiverMap = new WeakHashMap<>();
        this.receiver = new MultiReceiver(this, 0);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void notifyDisconnected() {
        // Locks on the fresh Object that the Looper constructor stores in context, which is the
        // same lock releaseAndFlush takes.
        synchronized (this.context) {
            if (this.done) {
                return;
            }
            this.done = true;
            try {
                final ot service = (ot)((lt)this.receiver).u();
                final kt request = new kt(1, ((ft)this.receiverMap).d());
                final Parcel parcel = service.P();
                F5.c(parcel, request);
                service.k3(parcel, 2);
            } catch (Exception ex) {
                // Failures are ignored; the client is released below
            } finally {
                // Reached even when the call above throws.
                this.releaseAndFlush();
            }
        }
    }

    /** Tracks per-slot counters and reports which slots switched between active and inactive. */
    public ConnectionManager(int cap) {
        this.receiver = new long[cap];
        this.receiverMap = new boolean[cap];
        this.context = new int[cap];
        Arrays.fill((long[])this.receiver, 0L);
        Arrays.fill((boolean[])this.receiverMap, false);
    }

    public synchronized int[] getChangedStates() {
        // Returns null unless register has run and no pass has completed; each pass sets done and
        // clears registered.
        if (!registered || done) {
            return null;
        }

        int cap = ((long[]) this.receiver).length;
        for (int i = 0; i < cap; i++) {
            // Code 1 means a slot turned running, 2 that it stopped, and 0 no change; a counter of
            // 3 with previous false gives 1, and a counter of 0 with previous true gives 2.
            boolean running = ((long[]) this.receiver)[i] > 0L;
            boolean[] prev = (boolean[]) this.receiverMap;

            if (running != prev[i]) {
                ((int[]) this.context)[i] = running ? 1 : 2;
            } else {
                ((int[]) this.context)[i] = 0;
            }

            prev[i] = running;
        }

        done = true;
        registered = false;
        return (int[]) this.context;
    }

    public synchronized void register(Context context) {
        if (registered) {
            return;
        }

        // Prefers the application context, falling back to the given one when that is null.
        if ((this.context = context.getApplicationContext()) == null) {
            this.context = context;
        }
        G7.a((Context) this.context);
        B7 localDispatchFlag = G7.L3;
        AdsConfig config = AdsConfig.instance;
        done = (Boolean) config.flags.a(localDispatchFlag);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        B7 registerFlag = G7.Ca;
        // Not-exported registration needs both the flag and API 33 or later.
        if ((Boolean) config.flags.a(registerFlag) && Build.VERSION.SDK_INT >= 33) {
            SystemCompat.registerNotExportedReceiver((Context) this.context, (MultiReceiver)this.receiver, intentFilter);
        } else {
            ((Context) this.context).registerReceiver((MultiReceiver)this.receiver, intentFilter);
        }
        registered = true;
    }

    public void releaseAndFlush() {
        synchronized (this.context) {
            if (((lt)this.receiver).b() || ((lt)this.receiver).h()) {
                ((lt)this.receiver).l();
            }
            Binder.flushPendingCommands();
        }
    }

    public synchronized void unregister(Context context, MultiReceiver receiver) {
        // With done true, the receiver is only dropped from receiverMap and the platform is not
        // called.
        if (this.done) {
            ((WeakHashMap)this.receiverMap).remove(receiver);
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    public ConnectionManager(final Context context, final Looper looper, final ft ft) {
        this.context = new Object();
        this.registered = false;
        this.done = false;
        this.receiverMap = ft;
        this.receiver = new lt(12800000, this, this, context, looper);
    }
}
