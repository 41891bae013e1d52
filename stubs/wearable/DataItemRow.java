// Stand-in for the Play Services Wearable DataItemRef: reads a data item's uri, data and assets
// from its rows in a DataHolder.
package wearable;

import android.database.CursorWindow;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

import java.util.HashMap;
import java.util.Map;

import datalayer.AssetRef;

public class DataItemRow {
    public final DataHolder dataHolder;
    public final int row;
    public final int assetCount;

    public DataItemRow(DataHolder dataHolder, int row, int assetCount) {
        this.dataHolder = dataHolder;
        this.row = row;
        this.assetCount = assetCount;
    }

    private String str(int r, String column) {
        return window(r).getString(r, dataHolder.y.getInt(column));
    }

    private CursorWindow window(int r) {
        return dataHolder.z[dataHolder.k(r)];
    }

    public Uri getUri() {
        return Uri.parse(str(row, "path"));
    }

    public byte[] getData() {
        return window(row).getBlob(row, dataHolder.y.getInt("data"));
    }

    public Map<String, AssetRef> getAssets() {
        Map<String, AssetRef> assets = new HashMap<>();
        for (int i = 1; i <= assetCount; i++) {
            String key = str(row + i, "asset_key");
            assets.put(key, new AssetRef(key, str(row + i, "asset_id")));
        }
        return assets;
    }

    @Override
    public String toString() {
        byte[] data = getData();
        return "DataItemRow{ uri=" + getUri() + ", dataSz=" + (data == null ? "null" : data.length)
                + ", numAssets=" + assetCount + " }";
    }
}
