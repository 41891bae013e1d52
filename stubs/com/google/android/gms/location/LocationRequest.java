// Stand-in for the Play Services LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /**
     * These fields are public here, while Play Services exposes them through getters such as
     * getPriority and getIntervalMillis.
     */
    public int priority = 102;
    public long interval = 3600000L;
    public long minInterval = 600000L;
    public long duration = Long.MAX_VALUE;
    public int maxUpdates = Integer.MAX_VALUE;

    /** LocationRequest.Builder: durationMillis and maxUpdates are set directly. */
    public static class Builder {
        private final long interval;
        private int priority = 102;
        private long minInterval = -1;
        public long durationMillis = Long.MAX_VALUE;
        public int maxUpdates = Integer.MAX_VALUE;

        public Builder(long intervalMillis) {
            interval = intervalMillis;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long minIntervalMillis) {
            minInterval = minIntervalMillis;
            return this;
        }

        public LocationRequest build() {
            LocationRequest request = new LocationRequest();
            request.priority = priority;
            request.interval = interval;
            request.minInterval = minInterval < 0 ? interval : minInterval;
            request.duration = durationMillis;
            request.maxUpdates = maxUpdates;
            return request;
        }
    }
}
