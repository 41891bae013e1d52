/*
 * Dispatches taps on the action buttons of one history row. The holder's constructor creates one
 * listener per button with kinds 0 to 6. Every branch gives haptic feedback and takes the record
 * at index holder.b() from the adapter's items. It then passes the record and the host
 * HistoryActivity to a ParkingUiHelper or ParkingHelper action. The record is looked up at tap
 * time, not stored, so it follows whatever list the adapter holds when the button is pressed.
 */
package app.parking.helpers;

import android.view.HapticFeedbackConstants;
import android.view.View;

import il.cydetro.parking.HistoryActivity;

import parking.ParkingHelper;
import parking.ParkingRecord;

/**
 * Click listener for the action buttons of a HistoryItemViewHolder row, selected by kind.
 */
public final class HistoryItemActionListener implements View.OnClickListener {

    public final int kind;
    public final HistoryItemViewHolder parent;

    public HistoryItemActionListener(HistoryItemViewHolder parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        HistoryItemViewHolder holder = this.parent;
        // Kinds follow the wiring in HistoryItemViewHolder: 0 edit, 1 share, 2 photo, 3 open in
        // ParkActivity, 4 navigate, 5 compass. Kind 6, the delete button, falls to the default
        // branch.
        switch (kind) {
            case 0: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                // The cast requires adapter.clickListener.host to be a HistoryActivity; anything else
                // throws ClassCastException.
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                // The record is fetched fresh on each click, so a rebound holder acts on its
                // current row rather than the row it was first created for.
                ParkingRecord record = adapter.items.get(holder.b());
                ParkingUiHelper.editParking(record, context);
                break;
            }
            case 1: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                // Unlike editParking and showAlertDialog, this helper takes the context first and
                // the record second.
                ParkingUiHelper.shareParkingLocation(context, record);
                break;
            }
            case 2: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                ParkingUiHelper.viewParkingPhoto(context, record);
                break;
            }
            case 3: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                // Opening reuses the selected record in ParkActivity; the request code for that
                // launch is chosen inside ParkingHelper.
                ParkingHelper.openParkActivity(context, record);
                break;
            }
            case 4: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                ParkingHelper.navigateToParking(context, record);
                break;
            }
            case 5: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                ParkingHelper.showCompass(context, record);
                break;
            }
            default: {
                holder.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                HistoryAdapter adapter = holder.adapter;
                HistoryActivity context = (HistoryActivity) adapter.clickListener.host;
                ParkingRecord record = adapter.items.get(holder.b());
                // The delete button reaches this branch, so deletion starts by showing a dialog
                // rather than removing the row directly.
                ParkingUiHelper.showAlertDialog(record, context);
                break;
            }
        }
    }
}
