/*
 * Shows two NumberPickers in an AlertDialog, each listing min, min + step and so on up to max, as
 * read from B. A picker's own value is only an index into that list. T therefore converts both
 * indexes back to real values under INIT_VAL1 and INIT_VAL2, and onCreateDialog prefers those
 * saved values over B on recreation. The positive button goes to TimePickerClickListener, which
 * parses the shown labels and passes total minutes to the host activity, which must implement
 * NumberPickerDialogListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.AlertParams;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import il.cydetro.parking.R;

public class NumberPickerDialogFragment extends DialogFragment {
	public NumberPickerDialogListener listener;
	public NumberPicker hourPicker;
	public NumberPicker minutePicker;

	@Override
	public void onAttach(Activity activity) {
		Z = true;
		try {
			listener = (NumberPickerDialogListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement NumberPickerDialogListener");
		}
	}

	@Override
	public void H(g.l_2 activity) {
		super.H(activity);
		try {
			listener = (NumberPickerDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement NumberPickerDialogListener");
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

	@Override
	public void T(Bundle outState) {
		final Bundle args = B;

		//noinspection ConstantConditions
		if (args != null) {
			final int minVal1 = args.getInt("MIN_VAL1", 0);
			final int stepVal1 = args.getInt("STEP_VAL1", 1);
			// Converts the index back to a value: index 2 with step 1 and min 0 saves 2, and for
			// the second picker index 3 with step 15 saves 45.
			final int value1 = hourPicker.getValue() * stepVal1 + minVal1;
			outState.putInt("INIT_VAL1", value1);

			final int minVal2 = args.getInt("MIN_VAL2", 0);
			final int stepVal2 = args.getInt("STEP_VAL2", 15);
			final int value2 = minutePicker.getValue() * stepVal2 + minVal2;
			outState.putInt("INIT_VAL2", value2);
		}

		super.T(outState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(w());
		View v = View.inflate(w(), R.layout.numpicker_dialog, null);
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

			B.getInt("REQ_CODE");

			String posStr = args.getString("POS_STR", null);
			String negStr = args.getString("NEG_STR", null);

			if (posStr != null) {
				builder.setPositiveButton(posStr, new TimePickerClickListener(this, 0));
			}

			if (negStr != null) {
				// Index 1 has no case in TimePickerClickListener, so the negative button only
				// closes the dialog.
				builder.setNegativeButton(negStr, new TimePickerClickListener(this, 1));
			}
		}

		hourPicker = v.findViewById(R.id.number_picker_1);
		// Blocking descendant focus keeps the picker's text field from taking focus, so values are
		// chosen by scrolling rather than typing.
		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		minutePicker = v.findViewById(R.id.number_picker_2);
		minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		final Bundle pickerArgs = B;

		//noinspection ConstantConditions
		if (pickerArgs != null) {
			// hour picker:
			final int minVal1 = pickerArgs.getInt("MIN_VAL1", 0);
			final int maxVal1 = pickerArgs.getInt("MAX_VAL1", 10);
			// After recreation the saved value wins over INIT_VAL1; the default of 1 applies only
			// when the key is absent.
			final int initVal1 =
					(savedInstanceState == null
							? pickerArgs.getInt("INIT_VAL1", 1)
							: savedInstanceState.getInt("INIT_VAL1", 1));
			final int stepVal1 = pickerArgs.getInt("STEP_VAL1", 1);
			setupPicker(hourPicker, minVal1, maxVal1, initVal1, stepVal1);

			// minute picker:
			final int minVal2 = pickerArgs.getInt("MIN_VAL2", 0);
			final int maxVal2 = pickerArgs.getInt("MAX_VAL2", 59);
			// The default initial value 1 is not on the default grid 0, 15, 30, 45. Without
			// INIT_VAL2 no index matches, and setupPicker leaves the selection as it was.
			final int initVal2 =
					(savedInstanceState == null
							? pickerArgs.getInt("INIT_VAL2", 1)
							: savedInstanceState.getInt("INIT_VAL2", 1));
			final int stepVal2 = pickerArgs.getInt("STEP_VAL2", 15);
			setupPicker(minutePicker, minVal2, maxVal2, initVal2, stepVal2);
		}

		return builder.create();
	}

	/**
	 * Only values of the form min + i * step are offered, and an initVal off that grid is not
	 * selected. stepVal must be non-zero because it divides the range.
	 */
	public void setupPicker(NumberPicker picker,
	                        int minVal, int maxVal, int initVal, int stepVal) {
		// Integer division drops the remainder: min 0, max 59 and step 15 give 59 / 15 = 3, plus
		// 1, so 4 entries: 0, 15, 30, 45.
		final int count = ((maxVal - minVal) / stepVal) + 1;

		// A count of zero or below, such as min 10, max 0, step 1 giving -9, leaves the picker
		// untouched.
		if (count > 0) {
			String[] displayedValues = new String[count];
			int index = -1;
			for (int i = 0; i < count; ++i) {
				final int value = i * stepVal + minVal;
				// TimePickerClickListener later parses these labels with Integer.parseInt, so they
				// must come out as plain decimal digits or that parse throws
				// NumberFormatException.
				displayedValues[i] = UiUtils.formatLocalizedDecimal(B(), value);

				if (value == initVal) {
					index = i;
				}
			}

			// Picker values become the indexes 0 to count - 1, and each index shows its label from
			// displayedValues.
			picker.setMinValue(0);
			picker.setMaxValue(count - 1);
			picker.setDisplayedValues(displayedValues);
			try {
				picker.setWrapSelectorWheel(true);
			}
			catch (Exception ignored) {
				// Fall back to a wheel that does not wrap.
				picker.setWrapSelectorWheel(false);
			}
			if (index != -1) {
				picker.setValue(index);
			}
		}
	}
}
