package app.dialog;

/**
 * Host of ImagePickerDialogFragment. The picked icon is stored by ImageItemClickListener itself.
 */
public interface ImagePickerListener {
}
