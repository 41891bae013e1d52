// Stand-in for AndroidX RecyclerView as a ListView: the adapter's view holders are made and bound as rows are shown;
// every notify* call re-binds the shown rows. Decorations may set the row divider.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerView extends ListView {
    public static final int NO_POSITION = -1;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
    }

    /**
     * The layout manager is ignored here; AndroidX RecyclerView lays out nothing without one,
     * while this ListView always stacks rows vertically.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decoration.attachTo(this);
    }

    /**
     * Ignored, so there are no item animations; AndroidX animates changes with the given animator.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * A null adapter throws NullPointerException in this stub; AndroidX accepts null to clear the
     * list.
     */
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.rows = new Rows(adapter);
        super.setAdapter(adapter.rows);
    }

    /** Describes the view for error messages. */
    public String B() {
        return " " + super.toString() + ", adapter:" + adapter;
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        protected void attachTo(ListView list) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition */
        public final int b() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        BaseAdapter rows;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (rows != null) rows.notifyDataSetChanged();
        }

        /**
         * Each notifyItem* call rebinds every shown row in this stub; AndroidX updates only the
         * given range and animates it.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** The ListView adapter that makes and binds the view holders. */
    private static final class Rows extends BaseAdapter {
        private static final int MAX_TYPES = 8;
        private final Adapter adapter;
        private final ArrayList<Integer> types = new ArrayList<>();
        private final HashMap<View, ViewHolder> holders = new HashMap<>();

        Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            Integer type = adapter.getItemViewType(position);
            if (!types.contains(type)) types.add(type);
            return types.indexOf(type) % MAX_TYPES;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null || holder.viewType != type) {
                holder = adapter.onCreateViewHolder(parent, type);
                holder.viewType = type;
                holders.put(holder.itemView, holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
