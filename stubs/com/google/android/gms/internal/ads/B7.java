// Stand-in for an ads SDK flag key.
package com.google.android.gms.internal.ads;

public final class B7 {
}
