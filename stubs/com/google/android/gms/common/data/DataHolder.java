// Stand-in for the Play Services DataHolder: rows in cursor windows; y maps column names to indexes, D is the row count.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;

public class DataHolder {
    public CursorWindow[] z = new CursorWindow[0];
    public Bundle y = new Bundle();
    public int D;

    /** The index of the window holding the row. */
    public int k(int row) {
        for (int i = 0; i < z.length; i++) {
            CursorWindow w = z[i];
            if (row >= w.getStartPosition() && row < w.getStartPosition() + w.getNumRows()) return i;
        }
        return z.length - 1;
    }

    /** Checks that the column exists and the row is in range. */
    public void l(String column, int row) {
        // Nothing here checks whether the holder is closed, unlike Play Services, whose column and
        // row check also throws for a closed holder.
        if (!y.containsKey(column)) throw new IllegalArgumentException("No such column: " + column);
        if (row < 0 || row >= D) throw new android.database.CursorIndexOutOfBoundsException(row, D);
    }

}
