// Stand-in for an ads SDK state holder.
package com.google.android.gms.internal.ads;

public class Im {
}
