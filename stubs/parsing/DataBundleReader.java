// Stand-in for the Play Services Wearable DataMapUtils: copies one parsed entry into a DataMap.
package parsing;

import com.google.android.gms.internal.wearable.d_2;
import com.google.android.gms.wearable.Asset;

import java.util.ArrayList;

import datalayer.DataBundle;

public final class DataBundleReader {
    public static void readEntry(ArrayList<Asset> assets, DataBundle map, String key, d_2 value) {
        map.entries.put(key, value == null ? null : value.value);
    }
}
