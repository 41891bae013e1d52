// Stand-in for the Play Services FusedLocationProviderClient over LocationManager (high accuracy: GPS provider, else network).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import x2.o_2;

public class FusedLocationProviderClient extends GoogleApi {
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context, Object host, Object api, Object options, GoogleApi.Settings settings) {
        super(context, host, api, options, settings);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public o_2<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // Uses GPS for high accuracy and network otherwise, unlike Play Services, whose fused
        // provider combines location sources.
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = new LocationListener() {
            int count;

            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                if (++count >= request.maxUpdates) removeLocationUpdates(callback);
            }
        };
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        // A null looper falls back to the main looper here, whereas Play Services uses the calling
        // thread's looper; minInterval and duration are ignored.
        manager().requestLocationUpdates(provider, request.interval, 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
        return done();
    }

    public o_2<Void> a(LocationRequest request, LocationCallback callback) {
        return requestLocationUpdates(request, callback, Looper.myLooper());
    }

    public o_2<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) manager().removeUpdates(listener);
        return done();
    }

    private static o_2<Void> done() {
        o_2<Void> task = new o_2<>();
        task.setResult(null);
        return task;
    }
}
