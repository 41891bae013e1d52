// Stand-in for the Play Services locale helper: the first locale of a list.
package com.google.android.gms.internal.ads;

import android.os.LocaleList;
import java.util.Locale;

public final class yF {
    public static Locale m(LocaleList locales) {
        return locales.get(0);
    }
}
