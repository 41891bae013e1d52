/*
 * Button handler for TimePickerDialogFragment: the positive button reads the hour and minute from
 * the fragment's timePicker and passes them to the host activity's onTimeSet. The negative button
 * reports nothing. It depends on the fragment having set listener and timePicker before a click
 * arrives.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Build;

import il.cydetro.parking.ParkActivity;

public final class TimePickerButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TimePickerDialogFragment owner;

    public TimePickerButtonListener(TimePickerDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 0 is the positive button, anything else the negative one
        if (this.action != 0) {
            // Only dereferences listener, so a null listener throws NullPointerException here; no
            // time is reported for this button.
            this.owner.listener.getClass();
            return;
        }
        // getHour and getMinute exist from API 23, and older versions use getCurrentHour and
        // getCurrentMinute; on both paths listener must be a ParkActivity, otherwise the cast
        // throws ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TimeSetListener timeSetListener = this.owner.listener;
            int hour = this.owner.timePicker.getHour();
            int minute = this.owner.timePicker.getMinute();
            ((ParkActivity) timeSetListener).onTimeSet(hour, minute);
        } else {
            TimeSetListener timeSetListener = this.owner.listener;
            int hour = this.owner.timePicker.getCurrentHour();
            int minute = this.owner.timePicker.getCurrentMinute();
            ((ParkActivity) timeSetListener).onTimeSet(hour, minute);
        }
    }
}
