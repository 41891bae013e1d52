// Stand-in for the Play Services OnSuccessListener (obfuscated).
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
