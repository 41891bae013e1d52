/*
 * Shows a DatePicker inside an AlertDialog, set up from the Bundle in B: title, button labels,
 * initial date and first day of the week. The host activity must implement
 * DatePickerDialogListener. The positive button goes to DatePickerClickListener, which reads the
 * datePicker field at click time, so that field must be assigned before any click.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import il.cydetro.parking.R;

public class DatePickerDialogFragment extends DialogFragment {
	public DatePickerDialogListener listener;
	/**
	 * Assigned in onCreateDialog and read by DatePickerClickListener on a positive click.
	 */
	public DatePicker datePicker;

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		Z = true;
		try {
			listener = (DatePickerDialogListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement DatePickerDialogListener");
		}
	}

	@Override
	public void H(g.l_2 activity) {
		super.H(activity);
		try {
			listener = (DatePickerDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement DatePickerDialogListener");
		}
	}

	@Override
	public void L() {
		final Dialog dialog = z0;
		// Clear the dismiss message of a shown dialog.
		if (dialog != null && W)
			dialog.setDismissMessage(null);
		super.L();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder;
		// On Samsung devices at API 22 or lower, the builder is wrapped in the Holo light dialog
		// theme; all other devices use the default.
		if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
			builder = new AlertDialog.Builder(new ContextThemeWrapper(w(), android.R.style.Theme_Holo_Light_Dialog));
		else
			builder = new AlertDialog.Builder(w());
		View v = View.inflate(w(), R.layout.date_picker_dialog, null);
		AlertParams params = builder.P;
		params.mView = v;
		Bundle args = B;

		//noinspection ConstantConditions
		if (args != null) {
			String title = args.getString("TITLE", null);
			if (title != null) {
				if (args.getBoolean("IS_WEAR", false)) {
					View titleTextView = View.inflate(w(), R.layout.dialog_text_view, null);
					((TextView)titleTextView.findViewById(R.id.text_view)).setText(title);
					params.mCustomTitleView = titleTextView;
				}
				else
					params.mTitle = title;
			}

			args.getInt("REQ_CODE");

			String posString = args.getString("POS_STR", null);
			String negString = args.getString("NEG_STR", null);

			if (posString != null) {
				builder.setPositiveButton(posString, new DatePickerClickListener(this, 0));
			}

			if (negString != null) {
				// Index 1 has no case in DatePickerClickListener, so the negative button only
				// closes the dialog.
				builder.setNegativeButton(negString, new DatePickerClickListener(this, 1));
			}
		}

		datePicker = v.findViewById(R.id.date_picker);

		final Bundle dateArgs = B;

		//noinspection ConstantConditions
		if (dateArgs != null) {
			// Missing keys fall back to 1 February 2017, with Sunday as the first day of the week.
			final int year = dateArgs.getInt("YEAR", 2017);
			final int month = dateArgs.getInt("MONTH", Calendar.FEBRUARY);
			final int day = dateArgs.getInt("DAY", 1);
			final int firstDayOfWeek = dateArgs.getInt("FIRST_DAY_OF_WEEK", Calendar.SUNDAY);
			datePicker.setFirstDayOfWeek(firstDayOfWeek);
			// The argument date is applied only on first creation. When savedInstanceState exists
			// it is not reapplied, so a recreated dialog keeps the date its picker restores
			// instead of resetting.
			if (savedInstanceState == null) {
				datePicker.updateDate(year, month, day);
			}
		}

		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
}
