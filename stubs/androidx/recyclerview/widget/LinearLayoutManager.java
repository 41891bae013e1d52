// Stand-in for AndroidX LinearLayoutManager (the ListView-based RecyclerView lays rows out vertically anyway).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
