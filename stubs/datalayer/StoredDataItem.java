// Stand-in for the Play Services Wearable DataItem.
package datalayer;

import android.net.Uri;

import java.util.Map;

public interface StoredDataItem {
    byte[] getData();

    Map<String, AssetRef> getAssets();

    Uri getUri();
}
