// Stand-in for the Play Services Wearable DataEventRef: one event row of a DataHolder plus its
// asset rows (type 1 = changed, 2 = deleted).
package wearable;

import com.google.android.gms.common.data.DataHolder;

public class DataEventRow {
    public final DataHolder dataHolder;
    public final int row;
    public final int assetCount;

    public DataEventRow(DataHolder dataHolder, int row, int assetCount) {
        this.dataHolder = dataHolder;
        this.row = row;
        this.assetCount = assetCount;
    }

    public int getType() {
        return (int) dataHolder.z[dataHolder.k(row)].getLong(row, dataHolder.y.getInt("event_type"));
    }
}
