/*
 * Handles the two buttons of the history screen, chosen by kind, and checks the adapter's item
 * list before acting. Kind 0 opens ParkActivity with request code 3. Any other kind shows a
 * confirmation dialog for clearing the history. When the history is empty, both kinds show the
 * same empty-history toast instead of acting.
 */
package app.parking.helpers;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import il.cydetro.parking.HistoryActivity;
import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;

import app.dialog.AlertDialogFragment;
import parking.ParkingHelper;

/**
 * Click listener for the HistoryActivity buttons, selected by kind.
 */
public final class HistoryAddClickListener implements View.OnClickListener {

    public final int kind;
    public final HistoryActivity activity;

    public HistoryAddClickListener(HistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HistoryActivity activity = this.activity;
        switch (kind) {
            case 0: {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                // An empty list blocks opening ParkActivity, so request code 3 is only sent while
                // at least one record exists.
                if (activity.adapter.items.size() > 0) {
                    Intent intent = new Intent(activity, ParkActivity.class);
                    // ParkActivity reads this request code under the key "REQ_CODE", so the string
                    // must stay in step with that activity.
                    intent.putExtra("REQ_CODE", 3);
                    activity.startActivity(intent);
                } else {
                    ParkingHelper.showToast(activity, activity.getString(R.string.history_empty_message));
                }
                break;
            }
            default: {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                if (activity.adapter.items.size() > 0) {
                    String title = activity.getString(R.string.action_history_clear);
                    String message = activity.getString(R.string.history_clear);
                    String keepLast = activity.getString(R.string.history_keep_last);
                    String cancel = activity.getString(R.string.cancel);
                    // The delete label is passed as the positive button, keepLast as the negative
                    // and cancel as the neutral, in the argument order newInstance expects.
                    String delete = activity.getString(R.string.action_delete);
                    
                    // Nothing is deleted here. Only the confirmation dialog is shown, under the
                    // tag "AlertDialog" on activity.getSupportFragmentManager(). HistoryActivity handles request 2: positive
                    // deletes all (14), negative keeps the last (15), neutral does nothing.
                    AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(title, message, delete, keepLast, cancel, R.drawable.ic_clear_history, false, 2);
                    // Showing it through the support fragment manager lets the dialog outlive
                    // configuration changes; its result goes back to HistoryActivity under request
                    // 2.
                    alertDialog.show(activity.getSupportFragmentManager(), "AlertDialog");
                } else {
                    ParkingHelper.showToast(activity, activity.getString(R.string.history_empty_message));
                }
                break;
            }
        }
    }
}
