// Stand-in for the Play Services Wearable DataClient: a plain stand-in for the data layer of a
// device. Put data items are kept in memory by path (items) so they can be read back.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.wearable.H_2;
import com.google.android.gms.internal.wearable.e;
import com.google.android.gms.internal.wearable.v_2;

import java.util.HashMap;
import java.util.LinkedHashMap;

import T1.u_2;

public class DataClient extends GoogleApi {
    /** Data items put on this device, by path ("/last-parking"). */
    public static final LinkedHashMap<String, PutDataRequest> items = new LinkedHashMap<>();

    public final u_2 D = new u_2(this);

    public DataClient(Context context) {
        super(context, null, Wearable.API, Wearable.WearableOptions.b, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public static void put(PutDataRequest request) {
        synchronized (items) {
            // Items stay in this process-wide map only, replacing any earlier item at the same
            // path, while the real data layer syncs them to connected nodes.
            items.put(request.w.getPath(), request);
        }
    }

    /** The decoded data map of the item at path, or null if none was put. */
    public static HashMap<String, Object> read(String path) throws H_2 {
        PutDataRequest item;
        synchronized (items) {
            item = items.get(path);
        }
        if (item == null) return null;
        HashMap<String, Object> map = new HashMap<>();
        for (e entry : com.google.android.gms.internal.wearable.f_2.m(item.y, v_2.a).n()) {
            map.put(entry.n(), entry.m() == null ? null : entry.m().value);
        }
        return map;
    }
}
