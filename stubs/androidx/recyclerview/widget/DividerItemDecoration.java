// Stand-in for AndroidX DividerItemDecoration: draws divider between the rows (the theme's list divider by default).
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    /**
     * This stub takes no orientation; AndroidX's constructor also takes HORIZONTAL or VERTICAL.
     */
    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    protected void attachTo(ListView list) {
        if (divider == null) return;
        list.setDivider(divider);
        list.setDividerHeight(Math.max(1, divider.getIntrinsicHeight()));
    }
}
