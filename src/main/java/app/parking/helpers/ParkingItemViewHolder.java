/*
 * Holds the three text views of one parking list row and the adapter that owns it. Subclasses read
 * the adapter to reach its items and host when their buttons are clicked.
 */
package app.parking.helpers;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import listeners.ClickListener;

import il.cydetro.parking.R;

/**
 * Base ViewHolder implementation for parking list items.
 */
public class ParkingItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView distanceView;

    /**
     * Kept so that row listeners can find the adapter's items and click host at click time.
     */
    public final HistoryAdapter adapter;

    public ParkingItemViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        
        titleView = itemView.findViewById(R.id.recent_item_title);
        subtitleView = itemView.findViewById(R.id.recent_item_subtitle);
        distanceView = itemView.findViewById(R.id.recent_item_distance);

        // A tap on the row itself goes to ClickListener with the argument 5, separately from any
        // per-button listeners a subclass adds.
        itemView.setOnClickListener(new ClickListener(this, 5));
    }
}
