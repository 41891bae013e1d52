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

    /** LocationRequest.Builder: c priority, b min interval, e duration, f max updates, a build. */
    public static class Builder {
        private final long interval;
        private int priority = 102;
        private long minInterval = -1;
        public long e = Long.MAX_VALUE;
        public int f = Integer.MAX_VALUE;

        public Builder(long intervalMillis) {
            interval = intervalMillis;
        }

        public Builder c(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder b(long minIntervalMillis) {
            minInterval = minIntervalMillis;
            return this;
        }

        public LocationRequest a() {
            LocationRequest request = new LocationRequest();
            request.a = priority;
            request.interval = interval;
            request.minInterval = minInterval < 0 ? interval : minInterval;
            request.duration = e;
            request.maxUpdates = f;
            return request;
        }
    }
}
