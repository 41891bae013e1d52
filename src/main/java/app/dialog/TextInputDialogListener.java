/*
 * Receives the text entered in the dialog together with its request code.
 */
package app.dialog;

public interface TextInputDialogListener {
	void onTextEntered(String text, int requestCode);
}
