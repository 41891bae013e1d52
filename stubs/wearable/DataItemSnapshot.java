// Stand-in for the Play Services Wearable DataItemEntity: a frozen copy of a data item.
package wearable;

import android.net.Uri;

import java.util.Map;

import datalayer.AssetRef;
import datalayer.StoredDataItem;

public class DataItemSnapshot implements StoredDataItem {
    private final Uri uri;
    private final byte[] data;
    private final Map<String, AssetRef> assets;

    public DataItemSnapshot(DataItemRow row) {
        uri = row.getUri();
        data = row.getData();
        assets = row.getAssets();
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public Map<String, AssetRef> getAssets() {
        return assets;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "DataItemSnapshot{ uri=" + uri + ", dataSz=" + (data == null ? "null" : data.length)
                + ", numAssets=" + assets.size() + " }";
    }
}
