package app.dialog;

/**
 * Host of DatePickerDialogFragment; DatePickerClickListener writes into ParkActivity's calendar.
 */
public interface DatePickerDialogListener {
}
