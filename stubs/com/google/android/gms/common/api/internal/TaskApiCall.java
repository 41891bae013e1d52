// Stand-in for the Play Services TaskApiCall: its Builder holds the remote call, auto-resolve and method key; build returns it.
package com.google.android.gms.common.api.internal;

public class TaskApiCall {
    public static class Builder {
        public boolean autoResolveMissingFeatures;
        public Z0.f_2 remoteCall;
        public int methodKey;

        /**
         * Returns the builder itself without checking anything, whereas the Play Services build
         * returns a TaskApiCall and requires a remote call to be set.
         */
        public Builder build() {
            return this;
        }
    }
}
