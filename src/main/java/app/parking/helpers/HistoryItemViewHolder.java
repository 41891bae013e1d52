/*
 * Builds a history row by adding seven action buttons to the base row views. Each button gets its
 * own HistoryItemActionListener, whose kind selects the action.
 */
package app.parking.helpers;

import android.view.View;
import android.widget.ImageView;

import il.cydetro.parking.R;

/**
 * ViewHolder implementation for individual history rows.
 * Extends ParkingItemViewHolder and attaches action-based click listeners.
 */
public final class HistoryItemViewHolder extends ParkingItemViewHolder {

    public HistoryItemViewHolder(HistoryAdapter adapter, View itemView) {
        super(adapter, itemView);

        // Every id must exist in the row layout; a missing one makes findViewById return null, and
        // setOnClickListener then throws.
        ImageView editImg = itemView.findViewById(R.id.edit_button);
        ImageView shareImg = itemView.findViewById(R.id.share_button);
        ImageView photoImg = itemView.findViewById(R.id.photo_button);
        ImageView openImg = itemView.findViewById(R.id.button_open);
        ImageView navImg = itemView.findViewById(R.id.navigate_button);
        ImageView compassImg = itemView.findViewById(R.id.button_compass);
        ImageView deleteImg = itemView.findViewById(R.id.delete_button);

        // Kinds 0 to 5 match explicit cases in HistoryItemActionListener.
        editImg.setOnClickListener(new HistoryItemActionListener(this, 0));
        shareImg.setOnClickListener(new HistoryItemActionListener(this, 1));
        photoImg.setOnClickListener(new HistoryItemActionListener(this, 2));
        openImg.setOnClickListener(new HistoryItemActionListener(this, 3));
        navImg.setOnClickListener(new HistoryItemActionListener(this, 4));
        compassImg.setOnClickListener(new HistoryItemActionListener(this, 5));
        // Kind 6 has no explicit case and is handled by that listener's default branch.
        deleteImg.setOnClickListener(new HistoryItemActionListener(this, 6));
    }
}
