// Stand-in for the Firebase Analytics set-user-property operation (obfuscated).
package com.google.android.gms.internal.measurement;

public class X_2 implements Runnable {
    private final l0_2 client;
    private final String name;
    private final Object value;

    public X_2(l0_2 client, String origin, String name, Object value, boolean setOnce, int flags) {
        this.client = client;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        client.setUserProperty(name, value);
    }
}
