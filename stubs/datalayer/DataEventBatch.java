// Stand-in for the Play Services Wearable DataEventBuffer: the events of a DataHolder. Columns:
// path, data, event_type; each event row is followed by one row per asset (asset_key, asset_id).
package datalayer;

import android.database.CursorWindow;
import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;

import java.util.ArrayList;
import java.util.List;

import wearable.DataEventRow;

public class DataEventBatch {
    static final String[] COLUMNS = {"path", "data", "event_type", "asset_key", "asset_id"};
    public final DataHolder holder;
    public final List<DataEventRow> events = new ArrayList<>();

    public DataEventBatch(DataHolder holder) {
        this.holder = holder;
        int keyCol = holder.y.getInt("asset_key");
        for (int row = 0; row < holder.D; ) {
            int n = 0;
            while (row + n + 1 < holder.D && holder.z[holder.k(row + n + 1)].getString(row + n + 1, keyCol) != null) n++;
            events.add(new DataEventRow(holder, row, n));
            row += n + 1;
        }
    }

    /** Builds a DataHolder with one event of the given type per put request (uri, data, assets). */
    public static DataHolder holder(int type, PutDataRequest... items) {
        CursorWindow w = new CursorWindow("wear");
        w.setNumColumns(COLUMNS.length);
        Bundle columns = new Bundle();
        for (int i = 0; i < COLUMNS.length; i++) columns.putInt(COLUMNS[i], i);
        int row = 0;
        for (PutDataRequest item : items) {
            w.allocRow();
            w.putString(item.w.toString(), row, 0);
            if (item.y == null) w.putNull(row, 1); else w.putBlob(item.y, row, 1);
            w.putLong(type, row, 2);
            w.putNull(row, 3);
            w.putNull(row, 4);
            row++;
            for (String key : item.x.keySet()) {
                Asset a = item.x.getParcelable(key);
                w.allocRow();
                w.putString(item.w.toString(), row, 0);
                w.putNull(row, 1);
                w.putNull(row, 2);
                w.putString(key, row, 3);
                w.putString(a == null || a.digest == null ? key : a.digest, row, 4);
                row++;
            }
        }
        DataHolder h = new DataHolder();
        h.z = new CursorWindow[]{w};
        h.y = columns;
        h.D = row;
        return h;
    }

    @Override
    public String toString() {
        return "DataEventBatch{ count=" + events.size() + " }";
    }
}
