/*
 * Sends each click by kind either to the help screen's tip stepping or to the history row toggle;
 * other kinds ignore the click.
 */
package listeners;

import android.view.View;

import app.parking.helpers.ParkingItemViewHolder;
import il.cydetro.parking.HelpActivity;

/** App click listeners; kind selects the job. */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4: {
                // Help "Next": the next tip, or close after the last one.
                HelpActivity activity = (HelpActivity) target;
                // Incremented before the bounds check: with 3 tips, index 2 becomes 3 and the
                // activity finishes.
                activity.tipIndex++;
                if (activity.tipIndex < activity.tips.size()) {
                    activity.showTip();
                } else {
                    activity.finish();
                }
                break;
            }
            case 5: {
                // History row tap: expand or collapse the row.
                ParkingItemViewHolder holder = (ParkingItemViewHolder) target;
                // The adapter is reached through the holder, which must already carry it when a
                // click arrives.
                holder.adapter.toggleSelection(holder.b());
                break;
            }
            default:
                break;
        }
    }
}
