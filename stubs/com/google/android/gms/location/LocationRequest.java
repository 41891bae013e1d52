// Stand-in for the Play Services LocationRequest: a is the priority; a(long)/b(long) set the interval and fastest interval.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public int a = 102;
    public long interval = 3600000L;
    public long minInterval = 600000L;
    public long duration = Long.MAX_VALUE;
    public int maxUpdates = Integer.MAX_VALUE;

    /** setInterval */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest b(long millis) {
        minInterval = millis;
        return this;
    }
}
