/*
 * Handles DatePickerDialogFragment buttons; only the positive index 0 acts. It writes the picked
 * date into ParkActivity's calendar, then opens a TimePickerDialogFragment preset to that
 * calendar's hour and minute, so the date and then the time are picked in turn.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

import il.cydetro.parking.ParkActivity;
import il.cydetro.parking.R;

public final class DatePickerClickListener implements DialogInterface.OnClickListener {
	public final int which;
	public final DatePickerDialogFragment owner;

	public DatePickerClickListener(DatePickerDialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int wh) {
		switch (which) {
			case 0:
				final DatePickerDialogListener listener = owner.listener;
				final int year = owner.datePicker.getYear();
				final int month = owner.datePicker.getMonth();
				final int dayOfMonth = owner.datePicker.getDayOfMonth();
				// The listener must be a ParkActivity, or this cast throws ClassCastException.
				final ParkActivity activity = (ParkActivity) listener;
				Calendar calendar = activity.calendar;
				// DatePicker months and Calendar.MONTH both count from 0, so January is 0 in both.
				// The calendar's time fields are left unchanged and read below.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DATE, dayOfMonth);
				final String posStr = activity.getString(R.string.ok);
				final String negStr = activity.getString(R.string.cancel);
				final int hour = calendar.get(Calendar.HOUR_OF_DAY);
				final int minute = calendar.get(Calendar.MINUTE);
				final String timeFormatKey = activity.getString(R.string.time_format_pref);
				final String deviceTimeFormat = activity.getString(R.string.device);
				final SharedPreferences preferences = activity.getSharedPreferences(
						android.preference.PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE);
				// The format preference is read from the app's default preferences file. The
				// device string serves both as the default and as the value meaning "follow the
				// system setting".
				@SuppressWarnings("UnusedAssignment")
				String timeFormat = (timeFormatKey == null ? deviceTimeFormat
						: preferences.getString(timeFormatKey, deviceTimeFormat));
				// A custom pattern counts as 24-hour when it contains "HH:", so "HH:mm" gives true
				// and "h:mm a" gives false. The device value defers to DateFormat.is24HourFormat.
				final boolean is24HourFormat = (!deviceTimeFormat.equals(timeFormat)
						? timeFormat.contains("HH:")
						: DateFormat.is24HourFormat(activity));
				TimePickerDialogFragment frag = new TimePickerDialogFragment();
				Bundle args = new Bundle();
				args.putString("TITLE", null);
				args.putBoolean("IS_WEAR", false);
				args.putString("POS_STR", posStr);
				args.putString("NEG_STR", negStr);
				args.putInt("HOUR", hour);
				args.putInt("MINUTE", minute);
				args.putBoolean("IS_24_HOUR", is24HourFormat);
				// Request code 3 and the "TimePicker" tag identify this dialog; TITLE is null, so
				// it shows no title.
				args.putInt("REQ_CODE", 3);
				frag.e0(args);
				frag.show(activity.getSupportFragmentManager(), "TimePicker");
				break;
		}
	}
}
