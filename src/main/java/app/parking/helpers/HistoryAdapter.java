/*
 * Shows a list of parking records in a RecyclerView, newest at index 0, with at most one row
 * expanded. selectedPosition marks that row, and getItemViewType reports it as type 1, so
 * onCreateViewHolder inflates the selected layout for it and the plain layout for all other rows.
 * addItem and toggleSelection change selectedPosition and then notify the affected rows, which
 * makes the RecyclerView rebind them with their new type. The items list is the caller's own
 * object, not a copy, so any outside change to it needs a matching notify call.
 */
package app.parking.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiUtils;

import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.R;

import java.text.DateFormat;
import java.util.LinkedList;

import app.listeners.ItemClickListener;

import parking.ParkingRecord;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final HistoryActivity activity;
	public final ItemClickListener clickListener;
	public DateFormat dateFormat, timeFormat;
	public final LinkedList<ParkingRecord> items;
	public int selectedPosition = RecyclerView.NO_POSITION;

	public HistoryAdapter(HistoryActivity activity, LinkedList<ParkingRecord> items, ItemClickListener clickListener)
	{
		this.items = items;
		this.activity = activity;
		// Both formats are built once from string resources and reused for every bound row.
		this.dateFormat = UiUtils.getDateFormat(activity, activity.getString(R.string.date_format));
		this.timeFormat = UiUtils.getTimeFormat(activity, activity.getString(R.string.time_format));
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
	@Override
	public int getItemViewType(int position)
	{
		return (position == selectedPosition) ? 1 : 0;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		ParkingItemViewHolder itemHolder = (ParkingItemViewHolder) holder;
		ParkingRecord record = items.get(position);
		// Only row 0 gets the last parking suffix, so when a new record is inserted the old first
		// row has to be rebound to lose it.
		if (position == 0)  // the first item is the latest parking
			itemHolder.titleView.setText(record.formatTimestamp(dateFormat, timeFormat) + " - " + activity.getString(R.string.last_parking));
		else
			itemHolder.titleView.setText(record.formatTimestamp(dateFormat, timeFormat));
		final String notes = record.getNotes(activity.getString(R.string.no_notes), activity.getResources());
		itemHolder.subtitleView.setText(notes);
		final String dist = record.distance;
		// Both branches set visibility because holders are recycled; a row without a distance
		// would otherwise keep a VISIBLE view left by an earlier record.
		if (dist != null)
		{
			itemHolder.distanceView.setText(dist);
			itemHolder.distanceView.setVisibility(View.VISIBLE);
		}
		else
			itemHolder.distanceView.setVisibility(View.GONE);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View itemView;
		RecyclerView.ViewHolder holder;
		
		if (viewType == 1)
		{
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_item_selected, parent, false);
			holder = new HistoryItemViewHolder(this, itemView);
		}
		else
		{
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_item, parent, false);
			holder = new ParkingItemViewHolder(this, itemView);
		}
		return holder;
	}

	/** Inserts a parking at the top of the list and updates the selection. */
	public final void addItem(ParkingRecord parking, boolean isFirst)
	{
		// Inserting at 0 shifts every old row down by one index, so a selection on an old row has
		// to move with it.
		items.add(0, parking);
		if (selectedPosition == RecyclerView.NO_POSITION)  // nothing was selected
		{
			if (isFirst)  // but we are selecting the first one now
			{
				selectedPosition = 0;
				notifyItemInserted(0);
			}
			else
				notifyItemInserted(0);
			if (items.size() > 1)
				notifyItemChanged(1);  // refresh the previous first item
		}
		else if (selectedPosition < 0)
		{
			if (isFirst)
			{
				int previousPosition = selectedPosition;
				selectedPosition = 0;
				notifyItemInserted(0);
				notifyItemChanged(previousPosition);
			}
			else
				notifyItemInserted(selectedPosition);
		}
		else  // an item is selected
		{
			if (isFirst)
			{
				notifyItemChanged(selectedPosition);
				selectedPosition = 0;
				notifyItemInserted(selectedPosition);
			}
			else
			{
				// Keeps the same record selected after the shift, e.g. a selection at 2 becomes 3.
				selectedPosition++;
				notifyItemInserted(0);
			}
			if (items.size() > 1)
				notifyItemChanged(1);  // refresh the previous first item
		}
	}

	/**
	 * With no selection the tapped row becomes selected, tapping the selected row clears it, and
	 * any other tap moves the selection; e.g. selected 2 and tap 5 rebinds row 2 collapsed and row
	 * 5 expanded.
	 */
	public final void toggleSelection(int position)
	{
		if (selectedPosition == RecyclerView.NO_POSITION)
		{
			selectedPosition = position;
			notifyItemChanged(position);
		}
		else if (selectedPosition == position)
		{
			selectedPosition = RecyclerView.NO_POSITION;
			notifyItemChanged(position);
		}
		else
		{
			int previousPosition = selectedPosition;
			selectedPosition = position;
			notifyItemChanged(previousPosition);  // collapse previous selection
			notifyItemChanged(selectedPosition);  // expand selected item
		}
	}
}
