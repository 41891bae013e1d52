package app.dialog;

/**
 * Host of TimePickerDialogFragment; TimePickerButtonListener calls ParkActivity.onTimeSet.
 */
public interface TimeSetListener {
}
