/*
 * On the positive button of NumberPickerDialogFragment, turns the two pickers' shown labels into a
 * minute count and passes it to ParkActivity.setTimerMinutes; other indexes do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

import il.cydetro.parking.ParkActivity;

import java.util.concurrent.TimeUnit;

public final class TimePickerClickListener implements DialogInterface.OnClickListener {
	public final int which;
	public final NumberPickerDialogFragment owner;

	public TimePickerClickListener(NumberPickerDialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int wh) {
		switch (which) {
			case 0:
				final int hour = Integer.parseInt(owner.hourPicker.getDisplayedValues()[
						owner.hourPicker.getValue()]);
				final int minute = Integer.parseInt(owner.minutePicker.getDisplayedValues()[
						owner.minutePicker.getValue()]);
				// The count is hours times 60 plus minutes, so labels "2" and "30" give 150. The
				// listener must be a ParkActivity, or the cast throws.
				final int timerMinutes = ((int) TimeUnit.HOURS.toMinutes(hour))
						+ minute;
				(((ParkActivity)owner.listener))
						.setTimerMinutes(timerMinutes);
				break;
		}
	}
}
