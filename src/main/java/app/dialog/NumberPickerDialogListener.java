package app.dialog;

/**
 * Host of NumberPickerDialogFragment; TimePickerClickListener hands the result to ParkActivity.
 */
public interface NumberPickerDialogListener {
}
