// Stand-in for the Play Services Api descriptor.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }

    /** Api.ApiOptions: NO_OPTIONS is the NoOptions instance. */
    public interface ApiOptions {
        NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions {
        }
    }
}
