// Stand-in for the ads SDK's cache request holder: d is the request.
package com.google.android.gms.internal.ads;

public class ft {
    public String request;

    public String d() {
        return request;
    }
}
