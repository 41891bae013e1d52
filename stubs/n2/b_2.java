// Stand-in for the Play Services LocationRequest.Builder (obfuscated): c priority, b min interval, e duration, f max updates, a build.
package n2;

import com.google.android.gms.location.LocationRequest;

public class b_2 {
    private final long interval;
    private int priority = 102;
    private long minInterval = -1;
    public long e = Long.MAX_VALUE;
    public int f = Integer.MAX_VALUE;

    public b_2(long intervalMillis) {
        interval = intervalMillis;
    }

    public b_2 c(int priority) {
        this.priority = priority;
        return this;
    }

    public b_2 b(long minIntervalMillis) {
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
